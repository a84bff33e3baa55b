/*
 * Groups adjacent BabyDynamic items that share the same getTime() value, flags the first item of
 * each group to show a time line, and stores the group size on that item; the list is edited in
 * place and returned.
 */
package com.zalsafen.babyfamily.util.baby;

import com.zalsafen.babyfamily.data.bean.baby.dynamic.BabyDynamic;

import java.util.ArrayList;
import java.util.List;

public class BabyDynamicUtils {
    /**
     * 数据列表追加与追踪
     */
    public static List<BabyDynamic> joinData(List<BabyDynamic> last,List<BabyDynamic> dataArray) {
        if(last==null)last=new ArrayList<>();
        last.addAll(dataArray);
        // The whole list is walked again, so a run that spans the old tail and the new page gets
        // one combined count.
        last = traverseList(last);
        return last;
    }

    /**
     * 数据列表遍历追踪
     */
    public static List<BabyDynamic> traverseList(List<BabyDynamic> last) {
        String time = "";
        int total = 1;
        for (int i = 0; i < last.size(); i++) {
            BabyDynamic dynamic = last.get(i);
            dynamic.setRecord_total(total);
            // With times A, A, B, item 0 gets true and a total of 2, item 1 keeps 1, and item 2
            // gets true and 1.
            if(!time.equals(dynamic.getTime())) {
                time = dynamic.getTime();
                dynamic.setShow_time_line(true);
                for (int j = i + 1; j < last.size(); j++) {
                    if(time.equals(last.get(j).getTime())) {
                        total ++;
                        dynamic.setRecord_total(total);
                    }else {
                        total = 1;
                        break;
                    }
                }
                total = 1;
            }
        }
        return last;
    }
}
