/*
 * Thin wrappers over the vaccine endpoints. Each builds its parameters and hands them, with the
 * caller's callback unchanged, to the shared HttpLoader. All of them use POST except the detail
 * lookup, which uses GET.
 */
package com.zalsafen.babyfamily.helper;

import android.text.TextUtils;

import com.lib.http.callback.HttpCallback;
import com.lib.http.load.HttpLoader;
import com.zalsafen.babyfamily.data.bean.baby.vaccine.resp.VaccineBean;
import com.zalsafen.babyfamily.util.IParams;

import java.util.HashMap;
import java.util.Map;

public class VaccineOperationHelper implements IParams {

    /**
     * 疫苗列表
     */
    public static void vaccineList(String babyId, HttpCallback callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("baby_id", babyId);
        HttpLoader.getInstance().post("v1/vaccine/lists", params, callback);
    }

    /**
     * 添加自定义疫苗
     */
    public static void addCustomeVaccine(VaccineBean vaccineBean, HttpCallback callback) {
        // This is the same call as modifyVaccine, so only the bean's contents separate adding from
        // modifying.
        HttpLoader.getInstance().post(vaccineBean, callback);

    }

    /**
     * 修改疫苗
     */
    public static void modifyVaccine(VaccineBean vaccineBean, HttpCallback callback) {
        HttpLoader.getInstance().post(vaccineBean, callback);
    }

    /**
     * 挑选疫苗
     */
    public static void spareVaccine(String babyId, HttpCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("baby_id", babyId);
        HttpLoader.getInstance().post("v1/vaccine/spare", params, callback);
    }

    /**
     * 删除疫苗
     */
    public static void delVaccine(String vaccineId, String babyId, String recordId, HttpCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("vaccine_id", vaccineId);
        params.put("baby_id", babyId);
        params.put("record_id", recordId);
        HttpLoader.getInstance().post("v1/vaccine/del", params, callback);
    }

    /**
     * 疫苗详情
     */
    public static void vaccineDetail(String vaccine_id, String baby_id, String record_id, HttpCallback callback){
        Map<String, Object> params = new HashMap<>();
        params.put("vaccine_id", vaccine_id);
        params.put("baby_id", baby_id);
        // A null or empty record id is sent as "0" instead of being left out.
        params.put("record_id", TextUtils.isEmpty(record_id)?"0":record_id);
        HttpLoader.getInstance().get("v1/vaccine/detail", params, callback);
    }


}
