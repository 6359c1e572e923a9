/*
 * Turns JSON responses from the job-search server into beans, lists and maps for the app's
 * screens, with one static parse method for each response shape. Two methods read an InputStream
 * as UTF-8 and join its lines before parsing; the rest take the response text directly. The
 * methods share no state, need no call order and build fresh objects on every call. A null
 * argument returns null. Parse errors are caught and printed, so the caller gets whatever existed
 * before the failure: an empty or partial collection, a partly filled bean, or null where the bean
 * is created only after parsing.
 */
package com.seldetor.kfgrapp.jsons;

import android.util.Log;

import com.seldetor.kfgrapp.bean.AboutUsBean;
import com.seldetor.kfgrapp.bean.AttentionBean;
import com.seldetor.kfgrapp.bean.CertificateBean;
import com.seldetor.kfgrapp.bean.CompanyDetailsBean;
import com.seldetor.kfgrapp.bean.CompanyJobsBean;
import com.seldetor.kfgrapp.bean.DateBean;
import com.seldetor.kfgrapp.bean.EduInfooBean;
import com.seldetor.kfgrapp.bean.GetAuthenticatBean;
import com.seldetor.kfgrapp.bean.IndustryBean;
import com.seldetor.kfgrapp.bean.InfoBean;
import com.seldetor.kfgrapp.bean.InterviewBean;
import com.seldetor.kfgrapp.bean.JobDetailsBean;
import com.seldetor.kfgrapp.bean.JobIntenBean;
import com.seldetor.kfgrapp.bean.JobsBean;
import com.seldetor.kfgrapp.bean.LoginBean;
import com.seldetor.kfgrapp.bean.NearbyBean;
import com.seldetor.kfgrapp.bean.NewsBean;
import com.seldetor.kfgrapp.bean.OperateBean;
import com.seldetor.kfgrapp.bean.OtherBean;
import com.seldetor.kfgrapp.bean.RecruitmentBean;
import com.seldetor.kfgrapp.bean.ShakeResultBean;
import com.seldetor.kfgrapp.bean.ShieldBean;
import com.seldetor.kfgrapp.bean.ShuiKanLeWoBean;
import com.seldetor.kfgrapp.bean.WorkHistoryBean;
import com.seldetor.kfgrapp.bean.personalInformationBean;
import com.seldetor.kfgrapp.utils.StringUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static parse methods and no fields, so callers use the class directly and concurrent
 * calls touch no shared data.
 */
public class PullUtil {

    /**
     * 获取行业列表
     */
    public static List<IndustryBean> getIndustry(InputStream inStream) {

        // The list is created before the null check, so a null stream returns null, while a read
        // or parse failure returns this list as far as it was filled.
        List<IndustryBean> infoList = new ArrayList<IndustryBean>();

        if (inStream == null) {
            return null;
        }
        try {
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(inStream, "UTF-8"));
            StringBuffer strBuf = new StringBuffer();
            String str;

            // readLine strips line terminators, so the lines are joined with no separator; in
            // well-formed JSON, newlines between tokens are only whitespace, so the parsed
            // structure is unchanged.
            while ((str = reader.readLine()) != null) {
                strBuf.append(str);
            }

            // The stream is read as UTF-8 above, so the text is parsed as it is.
            String strinf = strBuf.toString();
            JSONArray jsonArray = null;
            // The whole response must be a top-level JSON array; an object or empty text throws
            // JSONException, which is caught below and leaves the list empty.
            jsonArray = new JSONArray(strinf);

            for (int i = 0; i < jsonArray.length(); i++) {
                IndustryBean date = new IndustryBean();
                JSONObject jsonobj = jsonArray.getJSONObject(i);
                // getString throws when an element lacks "ID", which ends the loop; the list then
                // holds only the entries added before that element.
                System.out.println(jsonobj.getString("ID"));
                infoList.add(date);
            }
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return infoList;
    }

    /**
     * Builds a map with two keys: "list" holds one JobsBean per element of "joblist", and "num"
     * holds a one-element list whose bean carries only the total from "rec_count".
     */
    public static Map<String, List<JobsBean>> getJobs(String inStream) {
        List<JobsBean> infoList1 = new ArrayList<JobsBean>();
        // The keys are put only after the loop finishes, so a missing "joblist" or a bad element
        // leaves this map empty, and get("list") then yields null rather than an empty list.
        Map<String, List<JobsBean>> infoList = new HashMap<String, List<JobsBean>>();
        List<JobsBean> daotal = new ArrayList<JobsBean>();
        if (inStream == null) {
            return null;
        }
        try {
            JobsBean dates = new JobsBean();
            // A string that is not a JSON object throws here, before any bean is filled, and the
            // map comes back with no keys.
            JSONObject obj = new JSONObject(inStream);
            // optString returns an empty string when "rec_count" is absent, so NUM is set even if
            // the server sends no count.
            dates.setNUM(obj.optString("rec_count"));

            // getJSONArray, unlike optString, throws when "joblist" is missing or is not an array.
            JSONArray jsonArray = obj.getJSONArray("joblist");
            for (int i = 0; i < jsonArray.length(); i++) {
                JobsBean date = new JobsBean();
                JSONObject jsonobj = jsonArray.getJSONObject(i);

                date.setAAB001(jsonobj.optString("AAB001"));// 自增ID
                date.setAAB004(jsonobj.optString("AAB004"));// 单位
                date.setACB210(jsonobj.optString("ACB210"));// 职位
                date.setCCA113(jsonobj.optString("CCA113"));// 招聘人数
                date.setCCZY09(jsonobj.optString("CCZY09"));// 开始更新时间
                date.setBCB202(jsonobj.optString("BCB202"));// 结束时间
                date.setECC034(jsonobj.optString("ECC034"));// 区域&薪水
                date.setACB21R(jsonobj.optString("ACB21R"));// 职位诱惑
                date.setCCPF01(jsonobj.optString("CCPF01"));// 收藏状态0为没有收藏1为已经收藏
                infoList1.add(date);
            }
            // The counting bean is wrapped in a list so that both map values share the type
            // List<JobsBean>.
            daotal.add(dates);
            infoList.put("list", infoList1);
            infoList.put("num", daotal);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return infoList;
    }

    /**
     * 获取代码/名称列表
     */
    public static List<DateBean> getDate(InputStream inStream) {
        // Returned as filled so far when reading or parsing fails; only a null stream gives null.
        List<DateBean> infoList = new ArrayList<DateBean>();

        if (inStream == null) {
            return null;
        }
        try {
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(inStream, "UTF-8"));
            StringBuffer strBuf = new StringBuffer();
            String str;

            while ((str = reader.readLine()) != null) {
                strBuf.append(str);
            }

            String strinf = strBuf.toString();
            JSONArray jsonArray = null;
            // Like getIndustry, this expects the whole body to be a top-level JSON array of
            // code/name pairs.
            jsonArray = new JSONArray(strinf);

            for (int i = 0; i < jsonArray.length(); i++) {
                DateBean date = new DateBean();
                JSONObject jsonobj = jsonArray.getJSONObject(i);
                // Each element must carry both CODE and NAME. getString throws on a missing key,
                // so parsing stops there; for example, if the third element lacks NAME, two
                // entries come back.
                date.setCODE(jsonobj.getString("CODE"));
                date.setNAME(jsonobj.getString("NAME"));
                infoList.add(date);
            }
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return infoList;
    }

    /**
     * 获取登录后台的数据类
     */
    public static LoginBean getLogin(String inStream) {
        LoginBean date = null;
        // The other parsers test only for null (getShakeList also rejects the empty string); this
        // one screens the input through StringUtil.isBlank before parsing.
        if (StringUtil.isBlank(inStream)) {
            return null;
        }
        try {
            // The bean exists before parsing, so malformed text returns an empty LoginBean instead
            // of null.
            date = new LoginBean();
            JSONObject obj = new JSONObject(inStream);
            date.setM_id(obj.optString("mid"));// mid
            date.setM_baseid(obj.optString("baseid"));// baseid
            date.setResult(obj.optString("result"));
            date.setGzcount(obj.optString("gzcount"));
            date.setHmdcount(obj.optString("hmdcount"));
            date.setM_username(obj.optString("username"));
            date.setPicurl(obj.optString("picurl"));
            date.setWeburl(obj.optString("weburl"));
            date.setScj(obj.optString("scj"));
            date.setZwsq(obj.optString("zwsq"));
            // The "resumelist" value is stored as raw text here and is also parsed below into the
            // individual resume fields.
            date.setResumelist(obj.optString("resumelist"));
            date.setSfzh(obj.optString("sfzh"));

            JSONArray jsonArray = null;
            // If "resumelist" is absent, optString gives an empty string and the JSONArray
            // constructor throws; the catch then returns the bean with the account fields above
            // set and the resume fields left unset.
            jsonArray = new JSONArray(obj.optString("resumelist"));

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonobj = jsonArray.getJSONObject(i);
                date.setCCPR08(jsonobj.optString("CCPR08"));// id
                date.setACB208(jsonobj.optString("ACB208"));// 人才名称
                date.setBCC20C(jsonobj.optString("BCC20C"));// 行业
                date.setACC200(jsonobj.optString("ACC200"));// 人才方向
                date.setCCPR03(jsonobj.optString("CCPR03"));// 保密状态
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 针对登录注册和忘记密码
     */
    public static OperateBean getOperate(String inStream) {
        OperateBean date = null;
        if (inStream == null) {
            return null;
        }
        try {
            // The bean is created before the JSON is parsed, so an empty or malformed string
            // returns a bean with no fields set, not null; absent keys become empty strings
            // through optString.
            date = new OperateBean();
            JSONObject obj = new JSONObject(inStream);
            date.setResult(obj.optString("result"));
            date.setSucess(obj.optString("sucess"));
            date.setFail(obj.optString("fail"));
            date.setUsername(obj.optString("name"));
            date.setPassword(obj.optString("password"));
            date.setResumelist(obj.optString("resumelist"));
            date.setUrl(obj.optString("url"));
            date.setVersion(obj.optString("version"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 根据经纬度获取附近的职位
     */
    public static List<NearbyBean> getnearby(String inStream) {
        // The list exists before parsing, so for non-null input a response without "joblist"
        // returns it empty rather than null.
        List<NearbyBean> arrlist = new ArrayList<NearbyBean>();
        if (inStream == null) {
            return null;
        }
        try {
            NearbyBean date = null;
            JSONObject obj = new JSONObject(inStream);
            JSONArray jsonArray = null;

            jsonArray = obj.getJSONArray("joblist");
            for (int j = 0; j < jsonArray.length(); j++) {
                date = new NearbyBean();
                JSONObject jsonobj = jsonArray.getJSONObject(j);

                // These fields use getString, which throws on a missing key, unlike optString
                // elsewhere; the loop then stops and the jobs parsed before that element are
                // returned. For example, if the third job lacks "distance", two beans come back.
                date.setAAB001(jsonobj.getString("AAB001"));// 自增ID
                date.setAAB004(jsonobj.getString("AAB004"));// 单位
                date.setACB210(jsonobj.getString("ACB210"));// 职位
                date.setCCA113(jsonobj.getString("CCA113"));// 招聘人数
                date.setDistance(jsonobj.getString("distance"));// 距离
                arrlist.add(date);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrlist;
    }

    /**
     * 摇一摇职位数据
     */
    public static Map<String, List<ShakeResultBean>> getShakeList(String strs) {
        List<ShakeResultBean> infoList1 = new ArrayList<ShakeResultBean>();
        Map<String, List<ShakeResultBean>> sho = new HashMap<String, List<ShakeResultBean>>();
        List<ShakeResultBean> shoke = new ArrayList<ShakeResultBean>();
        try {
            // This test sits inside the try but still returns directly, so both null and the empty
            // string give null.
            if (strs == null || strs.equals("")) {
                return null;
            }
            // This bean receives no fields and becomes the only element of the "num" list, so the
            // map has the same "list" and "num" keys as getJobs.
            ShakeResultBean dates = new ShakeResultBean();
            JSONObject obj = new JSONObject(strs);
            // Jobs arrive under "jobs" here, not "joblist"; a missing key throws and the map is
            // returned with no keys.
            JSONArray jsonArray = obj.getJSONArray("jobs");
            for (int i = 0; i < jsonArray.length(); i++) {
                ShakeResultBean date = new ShakeResultBean();
                JSONObject jsonobj = jsonArray.getJSONObject(i);

                date.setAAB001(jsonobj.optString("AAB001"));
                date.setAAB004(jsonobj.optString("AAB004"));
                date.setACB210(jsonobj.optString("ACB210"));
                date.setCCA113(jsonobj.optString("CCA113"));
                date.setCCZY09(jsonobj.optString("CCZY09"));
                date.setCABQ03(jsonobj.optString("CABQ03"));
                date.setCABQ02(jsonobj.optString("CABQ02"));
                date.setBCB202(jsonobj.optString("BCB202"));
                date.setECC034(jsonobj.optString("ECC034"));
                date.setACB21R(jsonobj.optString("ACB21R"));
                date.setDistance(jsonobj.optString("distance"));// 摇一摇距离

                infoList1.add(date);
            }
            shoke.add(dates);
            sho.put("list", infoList1);
            sho.put("num", shoke);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sho;
    }

    /**
     * 我申请的职位
     */
    public static List<JobsBean> getMympply(String strs) {
        // Only null input returns null; a response lacking "joblist" gives this list empty.
        List<JobsBean> infoList = new ArrayList<JobsBean>();
        if (strs == null) {
            return null;
        }
        try {

            JSONObject obj = new JSONObject(strs);
            JSONArray jsonArray = obj.getJSONArray("joblist");
            // Uses the JobsBean mapping of getJobs without the favourite flag, and adds the resume
            // count, the viewed flag and the delivery time; no total count is read.
            for (int i = 0; i < jsonArray.length(); i++) {
                JobsBean date = new JobsBean();
                JSONObject jsonobj = jsonArray.getJSONObject(i);

                date.setAAB001(jsonobj.optString("AAB001"));// 自增ID
                date.setAAB004(jsonobj.optString("AAB004"));// 单位
                date.setACB210(jsonobj.optString("ACB210"));// 职位
                date.setCCA113(jsonobj.optString("CCA113"));// 招聘人数
                date.setCCZY09(jsonobj.optString("CCZY09"));// 开始更新时间
                date.setBCB202(jsonobj.optString("BCB202"));// 结束时间
                date.setECC034(jsonobj.optString("ECC034"));// 区域&薪水
                date.setACB21R(jsonobj.optString("ACB21R"));// 职位诱惑
                date.setCCPJ02(jsonobj.optString("CCPJ02"));// 投简历数量
                date.setECA112(jsonobj.optString("ECA112"));// 最新是否查看
                date.setAAE030(jsonobj.optString("AAE030"));// 投递时间
                infoList.add(date);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return infoList;
    }

    /**
     * 职位详情数据类
     */
    public static JobDetailsBean getJobDetails(String strs) {
        if (strs == null) {
            return null;
        }
        // dates is assigned only after the JSONObject is built, so malformed text returns null,
        // while an object that lacks keys gives a bean holding empty strings.
        JobDetailsBean dates = null;
        try {
            JSONObject obj = new JSONObject(strs);
            dates = new JobDetailsBean();
            dates.setAAB001(obj.optString("AAB001"));
            dates.setACB210(obj.optString("ACB210"));
            dates.setAAB004(obj.optString("AAB004"));
            dates.setCCA113(obj.optString("CCA113"));
            dates.setCCA114(obj.optString("CCA114"));
            dates.setBCB202(obj.optString("BCB202"));
            dates.setACB21I(obj.optString("ACB21I"));
            dates.setACC217N(obj.optString("ACC217N"));
            dates.setACC034N(obj.optString("ACC034N"));
            dates.setAAC011N(obj.optString("AAC011N"));
            dates.setAAD004N(obj.optString("AAD004N"));
            dates.setACC214N(obj.optString("ACC214N"));
            dates.setACB228N(obj.optString("ACB228N"));
            dates.setAAE030(obj.optString("AAE030"));
            dates.setAAE031(obj.optString("AAE031"));
            dates.setAAE139(obj.optString("AAE139"));
            dates.setACB204(obj.optString("ACB204"));
            dates.setAAE004(obj.optString("AAE004"));
            dates.setCCZY08(obj.optString("CCZY08"));
            dates.setAAE005(obj.optString("AAE005"));

        } catch (Exception e) {
            e.printStackTrace();
        }

        return dates;
    }

    /**
     * 职位单位详情
     */
    public static CompanyDetailsBean getCompanyDetails(String strs) {
        if (strs == null) {
            return null;
        }
        // As in getJobDetails, the bean is created after a successful parse, so null here means
        // either null input or text that is not a JSON object.
        CompanyDetailsBean dates = null;
        try {
            JSONObject obj = new JSONObject(strs);
            dates = new CompanyDetailsBean();
            dates.setAAB001(obj.optString("AAB001"));
            dates.setAAB004(obj.optString("AAB004"));
            dates.setAAB040(obj.optString("AAB040"));
            dates.setAAE004(obj.optString("AAE004"));
            dates.setAAB020N(obj.optString("AAB020N"));
            dates.setAAB056N(obj.optString("AAB056N"));
            dates.setAAE005(obj.optString("AAE005"));
            dates.setACB206(obj.optString("ACB206"));
            dates.setCCPR10N(obj.optString("CCPR10N"));

        } catch (Exception e) {
            e.printStackTrace();
        }

        return dates;
    }

    /**
     * 最新招聘会列表
     */

    public static List<RecruitmentBean> getJobFairList(String strs) {
        // Returned empty when "zphlist" is missing or an element is not an object; it is never
        // null for non-null input.
        List<RecruitmentBean> datas = new ArrayList<RecruitmentBean>();
        if (strs == null) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(strs);
            JSONArray zphArray = obj.getJSONArray("zphlist");
            for (int i = 0; i < zphArray.length(); i++) {
                RecruitmentBean bean = new RecruitmentBean();
                JSONObject zphObject = zphArray.getJSONObject(i);
                bean.setACB330(zphObject.optString("ACB330"));// 招聘会名称
                bean.setACB331(zphObject.optString("ACB331"));// 日期
                bean.setACB333(zphObject.optString("ACB333"));// 状态：0表示报名未开始，1表示可报名(中)，2报名结束
                bean.setACB335N(zphObject.optString("ACB335N"));// 报名截止日期
                bean.setACD202(zphObject.optString("ACD202"));// id
                bean.setADDRESS(zphObject.optString("ADDRESS"));// 地点
                bean.setBUS(zphObject.optString("BUS"));// 时间
                datas.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return datas;
    }

    /**
     * 得到返回的错误信息
     */
    public static String getResult(String strs) {
        String jss = null;
        if (strs == null) {
            return null;
        }
        try {
            // Logs the whole raw response at error level under this tag before parsing.
            Log.e("strBuf.toString():", strs);
            JSONObject obj = new JSONObject(strs);
            // getString throws when "result" is missing, and new JSONObject throws when the text
            // is not an object; either way jss stays null, so a null return can mean null input or
            // no readable result.
            jss = obj.getString("result");

        } catch (Exception e) {
            e.printStackTrace();
        }

        return jss;
    }

    /**
     * 求职意向详情信息
     */
    public static JobIntenBean getJobInten(String inStream) {
        JobIntenBean date = null;
        if (inStream == null) {
            return null;
        }
        try {
            // Created before parsing, so malformed input gives an empty bean rather than null;
            // each absent key becomes an empty string.
            date = new JobIntenBean();
            JSONObject obj = new JSONObject(inStream);

            date.setAAC001(obj.optString("AAC001"));// AAC001
            date.setACB228(obj.optString("ACB228"));// ACB228 人才职能名称
            date.setACA112(obj.optString("BCA112"));// 人才意向行业名称
            date.setACA111(obj.optString("ACA111"));// 人才意向区域名称
            date.setBCC20C(obj.optString("BCC20C"));// 人才意向职能
            date.setACC034(obj.optString("ACC034"));// 人才意向区域
            date.setBCB202(obj.optString("BCB202"));// 人才意向行业
            date.setACB202(obj.optString("ACB202"));// 实习/勤工俭学的开始时间
            date.setACC201(obj.optString("ACC201"));// 人才意向区域
            date.setACC214(obj.optString("ACC214"));// 人才意向薪水
            date.setACC20Q(obj.optString("ACC20Q"));// 实习/勤工俭学的时间
            date.setACB228N(obj.optString("ACB228N"));// 人才职能名称
            date.setACC034N(obj.optString("ACC034N"));// 人才意向区域名称
            date.setACC200(obj.optString("ACC200"));// 人才意向工作性质
            date.setACC201N(obj.optString("ACC201N"));// 人才意向城市名称
            date.setACC214N(obj.optString("ACC214N"));// 人才意向工资描述
            date.setACC20QN(obj.optString("ACC20QN"));// 人才意向工作性质描述
            date.setBCA111(obj.optString("BCA111"));// 人才意向行业名称

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 个人信息
     */
    public static personalInformationBean getPersonalInformation(String inStream) {
        personalInformationBean date = null;
        if (inStream == null) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(inStream);
            // Created only after the parse succeeds, so text that is not a JSON object returns
            // null rather than an empty bean.
            date = new personalInformationBean();
            date.setAAB301(obj.optString("AAB301"));// 居住区域
            date.setAAC001(obj.optString("AAC001"));// 居住区域ID
            date.setAAC002(obj.optString("AAC002"));// 身份证
            date.setAAC003(obj.optString("AAC003"));// 性别
            date.setAAC004(obj.optString("AAC004"));// 性别ID
            date.setAAC004N(obj.optString("AAC004N"));
            date.setAAC005(obj.optString("AAC005"));// 民族
            date.setAAC005N(obj.optString("AAC005N"));
            date.setAAC006(obj.optString("AAC006"));// 出生日期
            date.setAAC011(obj.optString("AAC011"));// 最高学历
            date.setAAC011N(obj.optString("AAC011N"));
            date.setAAC017(obj.optString("AAC017"));// 职业状况
            date.setAAC017N(obj.optString("AAC017N"));
            date.setAAC024(obj.optString("AAC024"));// 工作年限
            date.setAAC024N(obj.optString("AAC024N"));
            date.setAAC034(obj.optString("AAC034"));// 户口所在地
            date.setAAC180(obj.optString("AAC180"));// 户口类别
            date.setAAC181(obj.optString("AAC181"));// 户口类别
            date.setAAE005(obj.optString("AAE005"));// 手机号码
            date.setBAB305(obj.optString("BAB305"));// 自我评价
            // CCMU61 and weburl are copied as they arrive, with no paired name field.
            date.setCCMU61(obj.optString("CCMU61"));
            date.setWeburl(obj.optString("weburl"));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 屏蔽的企业列表
     */
    public static Map<String, List<ShieldBean>> getShield(String inStream) {
        List<ShieldBean> infoList = new ArrayList<ShieldBean>();
        // As in getJobs, "list" and "num" are put only after the loop, so any failure returns a
        // map with no keys.
        Map<String, List<ShieldBean>> map = new HashMap<String, List<ShieldBean>>();
        List<ShieldBean> arr1 = new ArrayList<ShieldBean>();
        if (inStream == null) {
            return null;
        }
        try {
            // Gets no fields and becomes the only element of the "num" list.
            ShieldBean dates = new ShieldBean();
            JSONObject obj = new JSONObject(inStream);
            // Blocked companies arrive under "list", and each element gives only a company id and
            // name.
            JSONArray jsonArray = obj.getJSONArray("list");
            for (int i = 0; i < jsonArray.length(); i++) {
                ShieldBean date = new ShieldBean();
                JSONObject jsonobj = jsonArray.getJSONObject(i);
                date.setAAB001(jsonobj.optString("AAB001"));// 单位ID
                date.setAAB004(jsonobj.optString("AAB004"));// 单位名称
                infoList.add(date);
            }
            arr1.add(dates);
            map.put("list", infoList);// 屏蔽的集合
            map.put("num", arr1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 关注的企业
     */
    public static Map<String, List<AttentionBean>> getAttention(String inStream) {
        List<AttentionBean> daotal = new ArrayList<AttentionBean>();
        // Same two-key shape as getShield: "list" for the followed companies' jobs, "num" for a
        // single bean with no fields set.
        Map<String, List<AttentionBean>> infoList = new HashMap<String, List<AttentionBean>>();
        List<AttentionBean> all2 = new ArrayList<AttentionBean>();
        if (inStream == null) {
            return null;
        }
        try {
            AttentionBean dates = new AttentionBean();
            JSONObject obj = new JSONObject(inStream);
            // Reads the "list" array; a missing array throws before anything is put into the map.
            JSONArray jsonArray = obj.getJSONArray("list");
            for (int i = 0; i < jsonArray.length(); i++) {
                AttentionBean date = new AttentionBean();
                JSONObject jsonobj = jsonArray.getJSONObject(i);

                date.setAAB001(jsonobj.optString("AAB001"));// 自增ID
                date.setAAB004(jsonobj.optString("AAB004"));// 单位
                date.setACB210(jsonobj.optString("ACB210"));// 职位
                date.setCCA113(jsonobj.optString("CCA113"));// 招聘人数
                date.setACC034N(jsonobj.optString("ACC034N"));// 关注状态 1关注中
                date.setACB21R(jsonobj.optString("ACB21R"));// 职位诱惑
                date.setBCB202(jsonobj.optString("BCB202"));
                daotal.add(date);
            }
            all2.add(dates);
            infoList.put("list", daotal);
            infoList.put("num", all2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return infoList;
    }

    /**
     * 单位招聘的所有职位
     */
    public static Map<String, List<CompanyJobsBean>> getCompanyJobs(String inStream) {
        List<CompanyJobsBean> daotal = new ArrayList<CompanyJobsBean>();
        Map<String, List<CompanyJobsBean>> infoList = new HashMap<String, List<CompanyJobsBean>>();
        List<CompanyJobsBean> all2 = new ArrayList<CompanyJobsBean>();
        if (inStream == null) {
            return null;
        }
        try {
            CompanyJobsBean dates = new CompanyJobsBean();
            JSONObject obj = new JSONObject(inStream);
            // rec_count becomes the NUM of the bean placed under "num", as in getJobs.
            dates.setNUM(obj.optString("rec_count"));
            // JSON keys are case-sensitive, so the array must be named "Jobs" with a capital J;
            // "jobs" or "joblist" would throw and return an empty map.
            JSONArray jsonArray = obj.getJSONArray("Jobs");
            for (int i = 0; i < jsonArray.length(); i++) {
                CompanyJobsBean date = new CompanyJobsBean();
                JSONObject jsonobj = jsonArray.getJSONObject(i);

                date.setAAB001(jsonobj.optString("AAB001"));
                date.setAAB004(jsonobj.optString("AAB004"));
                date.setBCA111(jsonobj.optString("BCA111"));
                date.setBCA112(jsonobj.optString("BCA112"));
                date.setBCB202(jsonobj.optString("BCB202"));
                date.setECC034(jsonobj.optString("ECC034"));
                date.setACB21R(jsonobj.optString("ACB21R"));
                date.setACB210(jsonobj.optString("ACB210"));
                daotal.add(date);
            }
            all2.add(dates);
            infoList.put("list", daotal);
            infoList.put("num", all2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return infoList;

    }

    /**
     * 工作经历列表
     */
    public static List<WorkHistoryBean> getWorkList(String strs) {
        List<WorkHistoryBean> infoList = new ArrayList<WorkHistoryBean>();
        if (strs == null) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(strs);
            // Work history arrives under "worklist"; a missing key leaves the returned list empty.
            JSONArray workArray = obj.getJSONArray("worklist");
            for (int i = 0; i < workArray.length(); i++) {
                WorkHistoryBean bean = new WorkHistoryBean();
                JSONObject workOb = workArray.getJSONObject(i);
                bean.setAAC001(workOb.optString("AAC001"));
                bean.setAAC045(workOb.optString("AAC045"));
                bean.setAAE030(workOb.optString("AAE030"));
                bean.setAAE031(workOb.optString("AAE031"));
                bean.setAAC0B3(workOb.optString("AAC0B3"));
                bean.setAAC0B4(workOb.optString("AAC0B4"));
                bean.setAAC0B0(workOb.optString("AAC0B0"));
                infoList.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return infoList;
    }

    /**
     * 证书信息列表
     */
    public static List<CertificateBean> getCertificate(String strs) {
        List<CertificateBean> infoList = new ArrayList<CertificateBean>();
        if (strs == null) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(strs);
            // Certificates arrive under the generic key "list", not a name of their own.
            JSONArray zsArray = obj.getJSONArray("list");
            for (int i = 0; i < zsArray.length(); i++) {
                CertificateBean bean = new CertificateBean();
                JSONObject zsOb = zsArray.getJSONObject(i);
                bean.setAAC0C1(zsOb.optString("AAC0C1"));// 获证时间
                bean.setAAC001(zsOb.optString("AAC001"));// AAC001
                bean.setBAC0C4(zsOb.optString("BAC0C4"));// 证书名称
                bean.setBAC0C2(zsOb.optString("BAC0C2"));// 证书类型：1 技能证书 2专业证书
                bean.setBAC0C5(zsOb.optString("BAC0C5"));// 证书编号
                bean.setAAC0C3(zsOb.optString("AAC0C3"));// 颁证机构
                bean.setBAC0C6(zsOb.optString("BAC0C6"));// 证书等级
                bean.setAAE013(zsOb.optString("AAE013"));
                infoList.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return infoList;
    }

    /**
     * 教育经历列表
     */
    public static List<EduInfooBean> getEduInfoo(String strs) {
        List<EduInfooBean> infoList = new ArrayList<EduInfooBean>();
        if (strs == null) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(strs);
            // Education entries arrive under "edulist", which getResumePreview also reads for its
            // education section.
            JSONArray eduArray = obj.getJSONArray("edulist");
            for (int m = 0; m < eduArray.length(); m++) {
                EduInfooBean bean = new EduInfooBean();
                JSONObject eduOb = eduArray.getJSONObject(m);
                bean.setAAC001(eduOb.optString("AAC001"));
                bean.setAAC045(eduOb.optString("AAC045"));
                bean.setAAC046(eduOb.optString("AAC046"));
                bean.setAAC0D0(eduOb.optString("AAC0D0"));
                bean.setAAE030(eduOb.optString("AAE030"));
                bean.setACC01G(eduOb.optString("ACC01G"));
                bean.setATC011(eduOb.optString("ATC011"));
                bean.setATC011N(eduOb.optString("ATC011N"));
                bean.setACC01GN(eduOb.optString("ACC01GN"));
                infoList.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return infoList;
    }

    /*** 获取预览数据 */
    public static <T> Map<String, T> getResumePreview(String strs) {
        // mm is created only after every section parses, so any failure, including a missing
        // "infolist", "targetlist", "edulist", "worklist" or "skilllist", returns null rather than
        // a partial map.
        Map<String, T> mm = null;
        if (strs == null) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(strs);
            JSONArray infoArray = obj.getJSONArray("infolist");
            List<OtherBean> mChild = new ArrayList<OtherBean>();
            List<Map<Integer, OtherBean>> mChildData = new ArrayList<Map<Integer, OtherBean>>();
            List<InfoBean> mGroupData = new ArrayList<InfoBean>();
            // Each infolist element becomes an InfoBean group headed "个人信息", with the personal
            // fields stored on the header bean itself.
            for (int i = 0; i < infoArray.length(); i++) {
                InfoBean infbean = new InfoBean();
                JSONObject infoOb = infoArray.getJSONObject(i);
                infbean.setAAB301(infoOb.optString("AAB301"));// 具体地址
                infbean.setAAC002(infoOb.optString("AAC002"));// 身份证
                infbean.setAAC003(infoOb.optString("AAC003"));// 性别
                infbean.setAAC004(infoOb.optString("AAC004"));// 性别代码
                infbean.setAAC006(infoOb.optString("AAC006"));// 出生日期
                infbean.setAAC017(infoOb.optString("AAC017"));// 婚姻状态
                infbean.setAAC024(infoOb.optString("AAC024"));// 最高学历
                infbean.setAAE005(infoOb.optString("AAE005"));// 手机号码
                infbean.setBAB305(infoOb.optString("BAB305"));// 姓名
                infbean.setCCMU61(infoOb.optString("BAB305"));// 自我描述
                infbean.setTopName("个人信息");
                infbean.setWeburl(infoOb.optString("weburl"));
                infbean.setCCMU61(infoOb.optString("CCMU61"));
                mGroupData.add(infbean);
            }

            // The personal-info child map is built from mChild, which nothing fills, so it has no
            // entries.
            Map<Integer, OtherBean> iM = setHashMap(mChild.size(), mChild);
            mChildData.add(iM);

            JSONArray targetArray = obj.getJSONArray("targetlist");
            // toString of an empty JSONArray is "[]", two characters long, so length() > 2 holds
            // only when the array has at least one element; for example, [{"ACA112":"x"}] adds the
            // "求职意向" header.
            if (targetArray.toString().length() > 2) {
                InfoBean infbean222 = new InfoBean();
                infbean222.setTopName("求职意向");
                mGroupData.add(infbean222);
            }

            List<OtherBean> mChild2 = new ArrayList<OtherBean>();
            for (int j = 0; j < targetArray.length(); j++) {
                OtherBean tar = new OtherBean();
                JSONObject tarOb = targetArray.getJSONObject(j);
                tar.setACA112(tarOb.optString("ACA112"));
                tar.setACC034N(tarOb.optString("ACC034N"));// 期望薪资
                tar.setBCB202(tarOb.optString("BCB202"));// 期望工作城市
                tar.setACC214N(tarOb.optString("ACC214N"));// 期望行业
                tar.setACB228N(tarOb.optString("ACB228N"));// 意向职位
                tar.setBCC20C(tarOb.optString("BCC20C"));// 期望工作性质
                // Baiso tags each child with its section: 1 for intention, 2 for education, 3 for
                // work and 4 for certificates, so a reader of mChildData can tell which section a
                // child came from.
                tar.setBaiso("1");
                mChild2.add(tar);
            }
            // The child map is added under the same non-empty test as its header, so each section
            // header and its child map sit at matching positions in the two lists.
            if (targetArray.toString().length() > 2) {
                Map<Integer, OtherBean> iM2 = setHashMap(mChild2.size(),
                        mChild2);
                mChildData.add(iM2);
            }

            JSONArray eduArray = obj.getJSONArray("edulist");
            // Same "[]" length test as for targetlist: the "教育经历" header is added only when the
            // array has entries.
            if (eduArray.toString().length() > 2) {
                InfoBean infbean333 = new InfoBean();
                infbean333.setTopName("教育经历");
                mGroupData.add(infbean333);
            }

            List<OtherBean> mChild3 = new ArrayList<OtherBean>();
            for (int m = 0; m < eduArray.length(); m++) {
                OtherBean edu = new OtherBean();
                JSONObject eduOb = eduArray.getJSONObject(m);
                edu.setAAC045(eduOb.optString("AAC045"));// 毕业时间
                edu.setAAC046(eduOb.optString("AAC046"));// 毕业院校
                edu.setAAE030(eduOb.optString("AAE030"));// 专业
                edu.setATC011(eduOb.optString("ATC011"));// 学历状态
                edu.setACC01G(eduOb.optString("ACC01G"));// 学历
                edu.setBaiso("2");
                mChild3.add(edu);
            }
            if (eduArray.toString().length() > 2) {
                Map<Integer, OtherBean> iM3 = setHashMap(mChild3.size(),
                        mChild3);
                mChildData.add(iM3);
            }

            JSONArray workArray = obj.getJSONArray("worklist");
            // The work section follows the same pattern: a header only for a non-empty array, then
            // children tagged "3".
            if (workArray.toString().length() > 2) {
                InfoBean infbean444 = new InfoBean();
                infbean444.setTopName("工作经历");
                mGroupData.add(infbean444);
            }

            List<OtherBean> mChild4 = new ArrayList<OtherBean>();
            for (int n = 0; n < workArray.length(); n++) {
                OtherBean work = new OtherBean();
                JSONObject workOb = workArray.getJSONObject(n);
                work.setAAC045(workOb.optString("AAC045"));// 就职公司
                work.setAAE031(workOb.optString("AAE031"));// 工作状态
                work.setAAE030(workOb.optString("AAE030"));// 就职时间
                work.setAAC0B3(workOb.optString("AAC0B3"));// 公司所在区域
                work.setAAC0B4(workOb.optString("AAC0B4"));// 岗位名称
                work.setBaiso("3");
                mChild4.add(work);
            }
            if (workArray.toString().length() > 2) {
                Map<Integer, OtherBean> iM4 = setHashMap(mChild4.size(),
                        mChild4);
                mChildData.add(iM4);
            }

            JSONArray skillArray = obj.getJSONArray("skilllist");
            // The certificate section comes last, so its header and child map are always the final
            // entries when present.
            if (skillArray.toString().length() > 2) {
                InfoBean infbean555 = new InfoBean();
                infbean555.setTopName("技能证书");
                mGroupData.add(infbean555);
            }

            List<OtherBean> mChild5 = new ArrayList<OtherBean>();
            for (int k = 0; k < skillArray.length(); k++) {
                OtherBean skill = new OtherBean();
                JSONObject skillOb = skillArray.getJSONObject(k);
                skill.setBAC0C4(skillOb.optString("BAC0C4"));// 证书名称
                skill.setBAC0C2(skillOb.optString("BAC0C2"));// 证书类别
                skill.setBAC0C6(skillOb.optString("BAC0C6"));// 证书等级
                skill.setAAE013(skillOb.optString("AAE013"));
                skill.setBaiso("4");
                mChild5.add(skill);
            }
            if (skillArray.toString().length() > 2) {
                Map<Integer, OtherBean> iM5 = setHashMap(mChild5.size(),
                        mChild5);
                mChildData.add(iM5);
            }
            // The unchecked casts return both lists as T; the caller must read mGroupData as
            // List<InfoBean> and mChildData as List<Map<Integer, OtherBean>>, or a
            // ClassCastException occurs where the caller uses them.
            mm = new HashMap<String, T>();
            mm.put("mGroupData", (T) mGroupData);
            mm.put("mChildData", (T) mChildData);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return mm;
    }

    /**
     * Keys each list element by its position from 0 to size minus 1; a three-item list gives keys
     * 0, 1 and 2. The size argument must not exceed the list's size, or get throws
     * IndexOutOfBoundsException.
     */
    private static Map<Integer, OtherBean> setHashMap(int mChild2Size,
                                                      List<OtherBean> induslist2) {
        Map<Integer, OtherBean> temp = new HashMap<Integer, OtherBean>();
        for (int j = 0; j < mChild2Size; j++) {
            temp.put(j, induslist2.get(j));
        }
        return temp;
    }

    /**
     * 解析验证码的类
     */
    public static GetAuthenticatBean getAutResult(String inStream) {
        GetAuthenticatBean date = null;
        if (inStream == null) {
            return null;
        }
        try {
            // Created before parsing, and getString throws on a missing key, so a response with
            // "result" but no "yzm" returns a bean with only result set.
            date = new GetAuthenticatBean();
            JSONObject obj = new JSONObject(inStream);

            date.setResult(obj.getString("result"));// 返回值
            date.setYzm(obj.getString("yzm")); // 验证码
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 招聘资讯,面试技巧,校企汇聘
     */
    public static Map<String, List<NewsBean>> getNews(String inStream) {
        // The map is filled at the end under the keys "qzzx", "msjq" and "xshq", one list per
        // category.
        Map<String, List<NewsBean>> map = new HashMap<String, List<NewsBean>>();
        // The three lists exist from the start, so each category has a list, which is empty when
        // its array is absent.
        List<NewsBean> mm1 = new ArrayList<NewsBean>();
        List<NewsBean> jq = new ArrayList<NewsBean>();
        List<NewsBean> xs = new ArrayList<NewsBean>();
        if (inStream == null) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(inStream);
            // optJSONArray returns null when the key is missing or is not an array, and the null
            // check then skips that category instead of failing.
            JSONArray jsonArray = obj.optJSONArray("qzzx");
            if (jsonArray != null)
                for (int i = 0; i < jsonArray.length(); i++) {
                    NewsBean date = new NewsBean();
                    JSONObject jsonobj = jsonArray.getJSONObject(i);
                    date.setCAND01(jsonobj.optString("CAND01"));// id
                    date.setCAND03(jsonobj.optString("CAND03"));// 标题
                    date.setCAND11(jsonobj.optString("CAND11"));// 时间
                    date.setCAND14(jsonobj.optString("CAND14"));// 附加信息
                    // Each item copies the top-level "infourl" value, so every item in every
                    // category holds the same string.
                    date.setInfourl(obj.optString("infourl"));
                    mm1.add(date);
                }
            JSONArray jsonArray1 = obj.optJSONArray("xshq");
            if (jsonArray1 != null)
                for (int i = 0; i < jsonArray1.length(); i++) {
                    NewsBean date = new NewsBean();
                    JSONObject jsonobj = jsonArray1.getJSONObject(i);
                    date.setCAND01(jsonobj.optString("CAND01"));// id
                    date.setCAND03(jsonobj.optString("CAND03"));// 标题
                    date.setCAND11(jsonobj.optString("CAND11"));// 时间
                    date.setCAND14(jsonobj.optString("CAND14"));// 附加信息
                    date.setInfourl(obj.optString("infourl"));
                    xs.add(date);
                }
            JSONArray jsonArray2 = obj.optJSONArray("msjq");
            if (jsonArray2 != null)
                for (int i = 0; i < jsonArray2.length(); i++) {
                    NewsBean date = new NewsBean();
                    JSONObject jsonobj = jsonArray2.getJSONObject(i);
                    date.setCAND01(jsonobj.optString("CAND01"));// id
                    date.setCAND03(jsonobj.optString("CAND03"));// 标题
                    date.setCAND11(jsonobj.optString("CAND11"));// 时间
                    date.setCAND14(jsonobj.optString("CAND14"));// 附加信息
                    date.setInfourl(obj.optString("infourl"));
                    jq.add(date);
                }
            // The puts run only after all three loops, so a JSONException inside any item leaves
            // the map with no keys.
            map.put("qzzx", mm1);
            map.put("msjq", jq);
            map.put("xshq", xs);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 面试信息
     */
    public static InterviewBean getMianShi(String inStream) {

        InterviewBean date = null;
        if (inStream == null) {
            return null;
        }
        try {
            // The bean is created after the parse, so text that is not a JSON object returns null.
            JSONObject obj = new JSONObject(inStream);
            date = new InterviewBean();
            date.setBaseid(obj.optString("baseid"));// 简历id
            date.setCcps01(obj.optString("ccps01"));// 面试标题
            date.setCcps03(obj.optString("ccps03"));//面试单位
            // Ccps04 is always set to "0", whatever the response holds.
            date.setCcps04("0");
            date.setCcps06(obj.optString("ccps06"));//面试时间
            date.setPostionid(obj.optString("postionid"));// 职位id
            date.setCcps02(obj.optString("ccps02"));//面试地点
            date.setQymid(obj.optString("qymid"));//企业ID
            date.setQyaddr(obj.optString("qyaddr"));//企业地址
            date.setQyname(obj.optString("qyname"));//企业名称
            date.setQylxfs(obj.optString("qylxfs"));//企业联系方式
            date.setPname(obj.optString("pname"));//企业名称

        } catch (Exception e) {
            e.printStackTrace();
        }

        return date;
    }

    /**
     * 谁看了我
     */
    public static ShuiKanLeWoBean getKanLe(String inStream) {

        ShuiKanLeWoBean date = null;
        if (inStream == null) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(inStream);
            date = new ShuiKanLeWoBean();
            // Response keys map to fields with other names: "pname" fills Ccmc01 and "cktime"
            // fills Ccpd02.
            date.setCcmc01(obj.optString("pname"));//公司名称
            date.setCcmp01(obj.optString("ccmp01"));// 面试地点
            date.setCcpd01(obj.optString("ccpd01"));//招聘标题
            date.setCcpd02(obj.optString("cktime"));// 查看时间
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Parses "joblist" into JobsBeans with the same fields as getJobs, but returns only the list
     * and does not read "rec_count".
     */
    public static List<JobsBean> getMei(String inStream) {

        List<JobsBean> infoList = new ArrayList<JobsBean>();
        if (inStream == null) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(inStream);
            JSONArray jsonArray = obj.getJSONArray("joblist");
            for (int i = 0; i < jsonArray.length(); i++) {
                JobsBean date = new JobsBean();
                JSONObject jsonobj = jsonArray.getJSONObject(i);

                date.setAAB001(jsonobj.optString("AAB001"));// 自增ID
                date.setAAB004(jsonobj.optString("AAB004"));// 单位
                date.setACB210(jsonobj.optString("ACB210"));// 职位
                date.setCCA113(jsonobj.optString("CCA113"));// 招聘人数
                date.setCCZY09(jsonobj.optString("CCZY09"));// 开始更新时间
                date.setBCB202(jsonobj.optString("BCB202"));// 结束时间
                date.setECC034(jsonobj.optString("ECC034"));// 区域&薪水
                date.setACB21R(jsonobj.optString("ACB21R"));// 职位诱惑
                date.setCCPF01(jsonobj.optString("CCPF01"));// 收藏状态0为没有收藏1为已经收藏
                infoList.add(date);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return infoList;
    }

    /**
     * 关于我们
     */
    public static AboutUsBean getAbout(String s) {
        if (s == null) {
            return null;
        }
        // The bean exists before parsing, so malformed text returns an empty AboutUsBean rather
        // than null, and absent keys become empty strings.
        AboutUsBean date = new AboutUsBean();
        try {
            JSONObject obj = new JSONObject(s);
            date.setGrzcxz(obj.optString("grzcxz"));
            date.setGywm(obj.optString("gywm"));
            date.setWeburl(obj.optString("weburl"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return date;
    }
}
