/*
 * Request to update a relative's settings. Every field is a public string set by the caller,
 * including power, which the sample shows as a comma-separated list of numbers.
 */
package com.zalsafen.babyfamily.data.bean.baby.qytreq.req;

import com.zalsafen.shop.bean.request.CommonRequest;

public class RelativeUpdateReq extends CommonRequest {


    /**
     * baby_id : 123
     * user_id : 196
     * label_id : 10
     * label_name : 母子
     * power : 1,2,3,4,5,6,7,8,9,10
     */

    public String user_id;

    public String baby_id;

    public RelativeUpdateReq(String baby_id) {
        this.baby_id = baby_id;
    }

    /**
     * This constructor leaves every field null, including baby_id, so the caller must assign
     * whatever the update needs.
     */
    public RelativeUpdateReq() {
    }


    public String label_id;
    public String label_name;
    public String nickname;
    public String power;

    @Override
    public String postfix() {
        return "v1/relative/update";
    }
}
