/*
 * Models one entry in a baby's timeline: a text, picture or video record that may be an event or a
 * growth measurement, with visibility, edit and upload state. Int codes for media type, category,
 * visibility and upload status are constants grouped by IntDef annotations, which are checked only
 * at compile time. The constructor stamps each new record with the baby id from BabyInfoManager.
 * The list getters create their lists on first use. Equality and hashing both key on relation_id,
 * so collections match records by that id.
 */
package com.zalsafen.babyfamily.data.bean.baby.dynamic;

import androidx.annotation.IntDef;

import com.lib.entity.BaseBean;
import com.zalsafen.babyfamily.data.bean.baby.album.MediaBean;
import com.zalsafen.babyfamily.util.BabyInfoManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * Describe:baby儿时记录
 is_event 1事件记录，2非事件记录
 */
public class BabyDynamic extends BaseBean {


    /**
     * These are the media type codes. type defaults to TEXT_TYPE, and isVideo tests only for
     * VIDEO_TYPE.
     */
    public static final int ALL_TYPE = 0;
    public static final int PIC_TYPE = 1;
    public static final int VIDEO_TYPE = 2;
    public static final int TEXT_TYPE = 3;

    /**
     * SOURCE retention keeps this annotation out of the compiled class, so at runtime nothing
     * stops an out-of-range int from being stored in type.
     */
    @IntDef({ALL_TYPE, PIC_TYPE, VIDEO_TYPE, TEXT_TYPE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface DynamicType {
    }



    /**
     * These are the category codes. A new record starts as CATEGORY_TYPE_DYNAMIC, and
     * isGrowthRecord is true only for CATEGORY_TYPE_GROWTH.
     */
    public static final int CATEGORY_TYPE_DYNAMIC = 1;
    public static final int CATEGORY_TYPE_GROWTH = 2;
    @IntDef({CATEGORY_TYPE_DYNAMIC, CATEGORY_TYPE_GROWTH})
    @Retention(RetentionPolicy.SOURCE)
    public @interface CategoryType {
    }


    /**
     * These are the visibility codes, matching the see_type field comment: 1 means everyone, 2
     * means only the author, 3 means selected people. see_type starts at 1.
     */
    public static final int SEE_TYPE_ALL = 1;
    public static final int SEE_TYPE_SELF = 2;
    public static final int SEE_TYPE_SELECT = 3;
    @IntDef({SEE_TYPE_ALL, SEE_TYPE_SELF, SEE_TYPE_SELECT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface SeeType {
    }


    /**
     * equals and hashCode use this as their key. Changing it while the record sits in a HashSet or
     * HashMap leaves the record filed under its old hash, where lookups no longer find it.
     */
    private String relation_id;

    /**
     * 发布时间
     */
    private String time;
    /**
     * 宝宝出生日期
     */
    private String born;


    private int category = CATEGORY_TYPE_DYNAMIC;


    private int type = TEXT_TYPE;



    /**
     * 事件的id
     */
    private int event_id = 0;


    /**
     * 事件图标
     */
    private String event_icon;


    /**
     * 事件名称
     */
    private String event_name = "";

    /**
     * 事件位置
     */
    private String position = "";

    /**
     * 日记内容
     */
    private String content = "";
    /**
     * 图片集合 dynamic 图片List
     */
    private List<MediaBean> picture;

    /**
     * 封面图 视频第一帧
     */
    private String cover;



    /**
     * 是否为事件记录  是：1；否：2
     */
    private int is_event;

    /**
     * 指定授权 1：全部可见 2：仅自己可见 3：指定人可见
     */
    private int see_type = 1;
    private String see_id = "";


    /**
     * // 记录身高
     */
    private String height;
    /** // 记录体重 */
    private String weight;
    /** // 记录头围 */
    private String head_circum;
    /** // 事件描述 */
    private String explain;





    /**
     * 评论
     */
    private Comment comment;




    /**
     * 作者
     */
    private String author;
    /**
     * 是否显示时间轴
     */
    private boolean show_time_line;

    /**
     * 时间轴上的总条数
     */
    private int record_total;


    private long recording_time;



    /**
     *  节点 第一条
     */
    private int is_first = 0;

    /**
     * 宝宝id
     */
    private String baby_id;


    /**
     * Unlike the scalar fields, increase and reduce have no initializer; getIncrease and getReduce
     * create them on demand.
     */
    private List<MediaBean> increase ;
    private List<String> reduce ;
    private int is_modify;
    private int is_myself;
    /**
     * Starts at UPLOAD_STATUS_WAIT (0), so isUpload_success stays false until setUpload_status is
     * called with UPLOAD_STATUS_SUCCESS.
     */
    private int upload_status = UPLOAD_STATUS_WAIT;

    public static final int UPLOAD_STATUS_WAIT = 0;

    public static final int UPLOAD_STATUS_PROGRESS = 1;

    public static final int UPLOAD_STATUS_SUCCESS = 2;

    public static final int UPLOAD_STATUS_FAILED = 3;


    @IntDef({UPLOAD_STATUS_PROGRESS, UPLOAD_STATUS_SUCCESS, UPLOAD_STATUS_FAILED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface UploadStatus {
    }


    /**
     * Reads the current baby's id from BabyInfoManager when the record is built, so every new
     * record defaults to that baby until setBaby_id replaces it. If getBabyInfo() returned null,
     * this line would throw NullPointerException.
     */
    public BabyDynamic() {
        baby_id = BabyInfoManager.getBabyInfo().getBaby_id();
    }

    public String getRelation_id() {
        return relation_id;
    }

    public void setRelation_id(String relation_id) {
        this.relation_id = relation_id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getBorn() {
        return born;
    }

    public void setBorn(String born) {
        this.born = born;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getIs_event() {
        return is_event;
    }

    public void setIs_event(int is_event) {
        this.is_event = is_event;
    }


    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getEvent_id() {
        return event_id;
    }

    public void setEvent_id(int event_id) {
        this.event_id = event_id;
    }

    public String getEvent_icon() {
        return event_icon;
    }

    public void setEvent_icon(String event_icon) {
        this.event_icon = event_icon;
    }

    public String getEvent_name() {
        return event_name;
    }

    public void setEvent_name(String event_name) {
        this.event_name = event_name;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }


    public Comment getComment() {
        return comment;
    }

    public void setComment(Comment comment) {
        this.comment = comment;
    }

    /**
     * Creates and stores an empty list on the first call, so the result is never null and items
     * added to it stay in this record. After setPicture(null), the next call creates a new list.
     */
    public List<MediaBean> getPicture() {
        if (null == picture){
            picture = new ArrayList<>();
        }
        return picture;
    }

    public void setPicture(List<MediaBean> picture) {
        this.picture = picture;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getHead_circum() {
        return head_circum;
    }

    public void setHead_circum(String head_circum) {
        this.head_circum = head_circum;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    /**
     * is_event uses 1 for an event and 2 for a non-event. The unset default of 0 also counts as
     * not an event.
     */
    public boolean isEvent(){
        return is_event == 1;
    }


    public boolean isGrowthRecord(){
        return category == BabyDynamic.CATEGORY_TYPE_GROWTH;
    }


    public boolean isShow_time_line() {
        return show_time_line;
    }

    public void setShow_time_line(boolean show_time_line) {
        this.show_time_line = show_time_line;
    }

    public int getRecord_total() {
        return record_total;
    }

    public void setRecord_total(int record_total) {
        this.record_total = record_total;
    }

    public long getRecording_time() {
        return recording_time;
    }

    public void setRecording_time(long recording_time) {
        this.recording_time = recording_time;
    }



    /**
     * Only UPLOAD_STATUS_SUCCESS (2) returns true; WAIT, PROGRESS and FAILED all return false.
     */
    public boolean isUpload_success(){
        return upload_status == UPLOAD_STATUS_SUCCESS;
    }


    public boolean isVideo(){
        return VIDEO_TYPE == type;
    }


    public int getIs_first() {
        return is_first;
    }

    public void setIs_first(int is_first) {
        this.is_first = is_first;
    }

    /**
     * True only when is_first is 1; the default 0 and any other value mean this is not the first
     * node.
     */
    public boolean isFirst(){
        return is_first == 1;
    }

    public String getBaby_id() {
        return baby_id;
    }

    public void setBaby_id(String baby_id) {
        this.baby_id = baby_id;
    }

    public int getSee_type() {
        return see_type;
    }

    public void setSee_type(int see_type) {
        this.see_type = see_type;
    }

    public String getSee_id() {
        return see_id;
    }

    public void setSee_id(String see_id) {
        this.see_id = see_id;
    }

    /**
     * Works like getPicture: the new list is stored, so callers can add to it directly and the
     * items persist.
     */
    public List<MediaBean> getIncrease() {
        if (null == increase){
            increase = new ArrayList<>();
        }
        return increase;
    }

    public void setIncrease(List<MediaBean> increase) {
        this.increase = increase;
    }

    /**
     * Creates and stores the list on first use, so removals recorded through the returned list
     * stay in this record.
     */
    public List<String> getReduce() {
        if (reduce == null){
            reduce = new ArrayList<>();
        }
        return reduce;
    }

    public void setReduce(List<String> reduce) {
        this.reduce = reduce;
    }

    public int getIs_modify() {
        return is_modify;
    }


    /**
     * isModify and hasModifyPermission both test is_modify == 1, so they always give the same
     * answer.
     */
    public boolean isModify(){
        return is_modify == 1;
    }

    public void setIs_modify(int is_modify) {
        this.is_modify = is_modify;
    }



    /**
     * True only when is_myself is 1; the unset default 0 gives false.
     */
    public boolean isSelf(){
        return is_myself == 1;
    }

    public int getIs_myself() {
        return is_myself;
    }

    public void setIs_myself(int is_myself) {
        this.is_myself = is_myself;
    }

    public boolean hasModifyPermission(){
        return is_modify == 1;
    }


    public int getUpload_status() {
        return upload_status;
    }

    public void setUpload_status(int upload_status) {
        this.upload_status = upload_status;
    }


    /**
     * Two BabyDynamic objects are equal when their relation_id strings match; other objects go to
     * BaseBean's equals. A record whose relation_id is null is equal only to itself.
     */
    @Override
    public boolean equals(Object obj) {
        if (null != obj && obj instanceof BabyDynamic){
            String otherId = ((BabyDynamic) obj).getRelation_id();
            return otherId != null ? otherId.equals(getRelation_id()) : obj == this;
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Consistent with equals. Records that are equal share a non-null relation_id and
        // therefore the same hash. When relation_id is null, the identity hash matches equals'
        // identity check for that case.
        return relation_id != null ? relation_id.hashCode() : System.identityHashCode(this);
    }
}
