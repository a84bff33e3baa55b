/*
 * Shows a popup of three choices placed just above and to the left of a target view, and reports
 * the chosen index, with the popup, to an OnSelectListener. show stores the context and target,
 * then showPopListView inflates the layout, wires the three click areas and, when asked, fills the
 * list. It then builds a CustomPopWindow, measures the content and places it. measureView sizes a
 * view that has no parent yet, which is how the popup height is known before it is shown.
 */
package com.luck.picture.lib.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.luck.picture.lib.R;
import com.luck.picture.lib.tools.ScreenUtils;

public class CompressPicTipsHelper {
    private RecyclerView mRecyclerView;
    private TextView mTv3;
    private TextView mTv3Desc;
    private TextView mTv4;
    private TextView mTv4Desc;

    /**
     * This constructor sets no listener, so taps on the three choices do nothing; the other
     * constructor leaves mContext null until show supplies one.
     */
    public CompressPicTipsHelper(Context context) {
        this.mContext = context;
    }

    /**
     * which is 1, 2 or 3 for the first, second or third click area, and the popup that was tapped
     * is passed along with it.
     */
    public static interface OnSelectListener {
        public void onSelectWhich(int which, CustomPopWindow mListPopWindow);
    }

    View mTargetView;
    /**
     * While this is true, the RecyclerView in the layout gets no layout manager or adapter; set it
     * to false before show to fill the list.
     */
    public boolean hideList = true;

    public CustomPopWindow show(Context context, View v) {
        this.mContext = context;
        this.mTargetView = v;
        showPopListView();
        return mListPopWindow;
    }


    CustomPopWindow mListPopWindow;

    private OnSelectListener mOnSelectListener;


    public CompressPicTipsHelper(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    private TextView mTv1;
    private View mChild1;
    private View mChild2;
    private View mChild3;
    private TextView mTv2;
    private TextView mTv2Desc;

    /**
     * 创建PopupListWindow
     */
    private void showPopListView() {

        View contentView = LayoutInflater.from(mContext).inflate(R.layout.list_func_layout, null);

        mTv1 = contentView.findViewById(R.id.tv1);
        mChild1 = contentView.findViewById(R.id.child1);
        mChild2 = contentView.findViewById(R.id.child2);
        mChild3 = contentView.findViewById(R.id.child3);
        mTv2 = contentView.findViewById(R.id.tv2);
        mTv2Desc = contentView.findViewById(R.id.tv2_desc);
        mTv3 = contentView.findViewById(R.id.tv3);
        mTv3Desc = contentView.findViewById(R.id.tv3_desc);
        mTv4 = contentView.findViewById(R.id.tv4);
        mTv4Desc = contentView.findViewById(R.id.tv4_desc);
        mChild1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mListPopWindow is read when the area is tapped, not when the listener is
                // created, so it holds the popup built further down.
                if (mOnSelectListener != null) {
                    mOnSelectListener.onSelectWhich(1, mListPopWindow);
                }
            }
        });
        mChild2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSelectListener != null) {
                    mOnSelectListener.onSelectWhich(2, mListPopWindow);
                }
            }
        });
        mChild3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSelectListener != null) {
                    mOnSelectListener.onSelectWhich(3, mListPopWindow);
                }
            }
        });
        if (hideList == false) {
            handleListView(contentView);
        }


        // 创建并显示popWindow
        mListPopWindow = new CustomPopWindow.PopupWindowBuilder(mContext)
                .setView(contentView)
                .size(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)/*显示大小*/
                .create();
        int[] xy = new int[2];
        mTargetView.getLocationOnScreen(xy);
        // 测量
        int[] ints = measureView(contentView);
        // x is the target's left edge minus 40dp and y is its top minus the content height, so the
        // popup's bottom sits on the target's top. If 40dp converts to 80px, a target at (300,
        // 800) with 200px-tall content puts the popup at (220, 600).
        mListPopWindow.showAtLocation(mTargetView, Gravity.NO_GRAVITY, xy[0] - ScreenUtils.dip2px(mContext, 40.0F), xy[1] - ints[1]);

    }

    /**
     * 主动让视图显示以测量
     *
     * @param measureView 待测量视图对象实例
     */
    public static int[] measureView(View measureView) {

        // The popup content is inflated with a null parent, so it has no layout params and the
        // default below is used.
        ViewGroup.LayoutParams p = measureView.getLayoutParams();

        if (p == null) {

            // The default asks for full width and a height that wraps the content.
            p = new ViewGroup.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);

        }

        // A parent spec of 0 means unspecified with size 0, so a fixed positive width is measured
        // exactly, and match or wrap widths are left to the content.
        int width = ViewGroup.getChildMeasureSpec(0, 0, p.width);

        int height;

        int tempHeight = p.height;

        // Only a fixed positive height is forced; match and wrap are negative constants, so they
        // measure unconstrained and the content's natural height comes back.
        if (tempHeight > 0) {

            height = View.MeasureSpec.makeMeasureSpec(tempHeight, View.MeasureSpec.EXACTLY);
        } else {
            height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        }

        measureView.measure(width, height);


        return new int[]{measureView.getMeasuredWidth(), measureView.getMeasuredHeight()};

    }

    private void handleListView(View contentView) {

        RecyclerView recyclerView = contentView.findViewById(R.id.RecyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        // When no adapter was assigned, a fresh MyAdapter is made from the context, and it is not
        // stored in mMyAdapter.
        if (mMyAdapter == null)

            recyclerView.setAdapter(new MyAdapter(mContext));

        else

            recyclerView.setAdapter(mMyAdapter);
    }

    /**
     * Can be assigned before show to put a prepared adapter into the list when hideList is false.
     */
    public MyAdapter mMyAdapter;
    public Context mContext;


}
