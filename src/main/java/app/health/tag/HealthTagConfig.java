/*
 * Keeps the health tag lists in one shared cache and sends a customer's health profile to the
 * server. The public static fields hold that cache. Integer tag types pick a list, and one string
 * per type holds the raw result text, shared by the whole process. The TagSubmitter held in
 * instance, Companion and INSTANCE is one object. Its accessors read and write those statics
 * directly. refreshTags or loadTags walks the types through requestTagIfFilled into requestTag,
 * which calls CustomerApi.getTagList and stores the reply through the setters when it arrives.
 * submitTags gathers the answers into a map, turns it into JSON with JsonUtils, sends it with
 * updateReplenishInfo and passes the outcome to the caller's callback.
 */
package app.health.tag;

import app.api.CustomerApi;
import com.torvinia.health.news.v6.util.CommonUtil;
import com.torvinia.health.news.v6.vo.CLIENT_TAG_VO;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import app.util.JsonUtils;
import network.ApiCallbacks;

/**
 * 健康标签：类型、缓存的标签数据及客户档案信息提交
 */

public final class HealthTagConfig {
    /**
     * 无类型
     */
    public static final int noneType = 0;

    /**
     * 免疫系统
     */
    public static int immunityType = 4;

    /**
     * 心脑血管系统
     */
    public static int cardiovascularType = 5;

    /**
     * 消化系统-肠道
     */
    public static int intestineType = 6;

    /**
     * 消化系统-胃部
     */
    public static int stomachType = 7;

    /**
     * 骨骼系统
     */
    public static int skeletonType = 8;

    /**
     * 男性健康
     */
    public static int manHealthType = 9;

    /**
     * 女性健康
     */
    public static int womenHealthType = 10;

    /**
     * 生活方式-饮食
     */
    public static int lifeDietType = 11;

    /**
     * 生活方式-饮酒
     */
    public static int lifeWineType = 12;

    /**
     * 生活方式-吸烟
     */
    public static int lifeSmokingType = 13;

    /**
     * 生活方式-睡眠
     */
    public static int lifeSleepType = 14;

    /**
     * 生活方式-运动
     */
    public static int lifeSportType = 15;

    /**
     * 健康-既往史
     */
    public static int medicalHistoryType = 16;

    /**
     * 身高
     */
    public static int heightType = 17;

    /**
     * 体重
     */
    public static int weightType = 18;

    /**
     * 跳转标识
     */
    public static int tagRequestCode = 108;

    /**
     * AI健康方案所需积分（ClientCustomizeAiHealthActivity 所写的门槛 100）
     */
    public static int minPoint = 100;

    /**
     * Each of these strings caches the raw result text of one tag type. They start empty and are
     * written by the TagSubmitter setters, which requestTag's success path calls. They are public
     * and non-final, so any code can also replace them. The two fields below them use a shifted
     * mapping: heightType's result is stored in troubleTagJson and weightType's in
     * customerIdTagJson, both in requestTagIfFilled and in requestTag.
     */
    public static String immunityTagJson = "";
    public static String cardiovascularTagJson = "";
    public static String intestineTagJson = "";
    public static String stomachTagJson = "";
    public static String skeletonTagJson = "";
    public static String manHealthTagJson = "";

    /**
     * The lifestyle caches follow the same rule as the system caches above: one string per type,
     * read by requestTagIfFilled to decide whether that type is requested.
     */
    public static String lifeDietTagJson = "";
    public static String lifeWineTagJson = "";
    public static String lifeSmokingTagJson = "";
    public static String lifeSleepTagJson = "";
    public static String lifeSportTagJson = "";

    /**
     * 健康既往史
     */
    public static String medicalHistoryTagJson = "";

    /**
     * 女性健康
     */
    public static String womenHealthTagJson = "";

    /**
     * 不适
     */
    public static String troubleTagJson = "";
    /**
     * 客户信息
     */
    public static String customerIdTagJson = "";


    /**
     * Created once when the class is initialised. Companion and INSTANCE point to this same
     * object, so a value set through one of them is seen through the others.
     */
    public static final TagSubmitter instance = new TagSubmitter();
    /** The same submitter under the names its other callers use. */
    public static final TagSubmitter Companion = instance, INSTANCE = instance;

    /** Fetches the tag lists not cached yet. */
    public static void refreshTags() {
        // Does the same work as TagSubmitter.loadTags. The requests it starts are asynchronous, so
        // the caches may still hold their old values when this returns.
        instance.requestAllMissingTags();
    }

    /**
     * Holds no fields of its own. Every getter and setter goes straight to the outer static
     * fields, so a second TagSubmitter would read and write exactly the same cache as instance.
     */
    public static final class TagSubmitter {
        public TagSubmitter() {
        }

        /**
         * The tag-JSON getters return whatever string the static holds right now, which is empty
         * before a matching reply has been stored.
         */
        public final String getImmunityTagJson() {
            return HealthTagConfig.immunityTagJson;
        }

        public final String getCardiovascularTagJson() {
            return HealthTagConfig.cardiovascularTagJson;
        }

        public final String getIntestineTagJson() {
            return HealthTagConfig.intestineTagJson;
        }

        public final String getStomachTagJson() {
            return HealthTagConfig.stomachTagJson;
        }

        public final String getSkeletonTagJson() {
            return HealthTagConfig.skeletonTagJson;
        }

        public final String getManHealthTagJson() {
            return HealthTagConfig.manHealthTagJson;
        }

        /**
         * The setters assign the value with no check. A null or empty value is stored as given,
         * and requestTagIfFilled then judges it with CommonUtil.isStringEmpty.
         */
        public final void setLifeDietTagJson(String value) {
            HealthTagConfig.lifeDietTagJson = value;
        }

        public final void setLifeWineTagJson(String value) {
            HealthTagConfig.lifeWineTagJson = value;
        }

        public final void setLifeSmokingTagJson(String value) {
            HealthTagConfig.lifeSmokingTagJson = value;
        }

        public final void setLifeSleepTagJson(String value) {
            HealthTagConfig.lifeSleepTagJson = value;
        }

        public final void setLifeSportTagJson(String value) {
            HealthTagConfig.lifeSportTagJson = value;
        }

        public final void setMedicalHistoryTagJson(String value) {
            HealthTagConfig.medicalHistoryTagJson = value;
        }

        public final void setWomenHealthTagJson(String value) {
            HealthTagConfig.womenHealthTagJson = value;
        }

        public final void setTroubleTagJson(String value) {
            HealthTagConfig.troubleTagJson = value;
        }

        public final void setCustomerIdTagJson(String value) {
            HealthTagConfig.customerIdTagJson = value;
        }

        public final void setImmunityTagJson(String value) {
            HealthTagConfig.immunityTagJson = value;
        }

        public final void setCardiovascularTagJson(String value) {
            HealthTagConfig.cardiovascularTagJson = value;
        }

        public final void setIntestineTagJson(String value) {
            HealthTagConfig.intestineTagJson = value;
        }

        public final void setStomachTagJson(String value) {
            HealthTagConfig.stomachTagJson = value;
        }

        public final void setSkeletonTagJson(String value) {
            HealthTagConfig.skeletonTagJson = value;
        }

        public final void setManHealthTagJson(String value) {
            HealthTagConfig.manHealthTagJson = value;
        }

        /**
         * The type getters return the current values of the static ints. Except for noneType,
         * those ints are not final, so reassigning one changes how requestTagIfFilled and
         * requestTag route that type.
         */
        public final int getNoneType() {
            return HealthTagConfig.noneType;
        }

        /** The fewest points the advisor must hold before an AI plan is asked for: minPoint. */
        public final int getNone_type() {
            return HealthTagConfig.minPoint;
        }

        public final int getMinPoint() {
            return HealthTagConfig.minPoint;
        }

        /**
         * Another entry point to the same walk as HealthTagConfig.refreshTags.
         */
        public final void loadTags() {
            requestAllMissingTags();
        }

        public final int getWomenHealthType() {
            return HealthTagConfig.womenHealthType;
        }

        /**
         * Returns tagRequestCode, which is read-only through the submitter and settable only
         * through the public static.
         */
        public final int getTagRequestCode() {
            return HealthTagConfig.tagRequestCode;
        }

        public final int getLifeDietType() {
            return HealthTagConfig.lifeDietType;
        }

        public final int getLifeWineType() {
            return HealthTagConfig.lifeWineType;
        }

        public final int getLifeSmokingType() {
            return HealthTagConfig.lifeSmokingType;
        }

        public final int getLifeSleepType() {
            return HealthTagConfig.lifeSleepType;
        }

        public final int getLifeSportType() {
            return HealthTagConfig.lifeSportType;
        }

        public final int getMedicalHistoryType() {
            return HealthTagConfig.medicalHistoryType;
        }

        public final int getHeightType() {
            return HealthTagConfig.heightType;
        }

        public final int getWeightType() {
            return HealthTagConfig.weightType;
        }

        public final int getImmunityType() {
            return HealthTagConfig.immunityType;
        }

        public final int getCardiovascularType() {
            return HealthTagConfig.cardiovascularType;
        }

        public final int getIntestineType() {
            return HealthTagConfig.intestineType;
        }

        public final int getStomachType() {
            return HealthTagConfig.stomachType;
        }

        public final int getSkeletonType() {
            return HealthTagConfig.skeletonType;
        }

        public final int getManHealthType() {
            return HealthTagConfig.manHealthType;
        }

        public final String getLifeDietTagJson() {
            return HealthTagConfig.lifeDietTagJson;
        }

        public final String getLifeWineTagJson() {
            return HealthTagConfig.lifeWineTagJson;
        }

        public final String getLifeSmokingTagJson() {
            return HealthTagConfig.lifeSmokingTagJson;
        }

        public final String getLifeSleepTagJson() {
            return HealthTagConfig.lifeSleepTagJson;
        }

        public final String getLifeSportTagJson() {
            return HealthTagConfig.lifeSportTagJson;
        }

        public final String getMedicalHistoryTagJson() {
            return HealthTagConfig.medicalHistoryTagJson;
        }

        public final String getWomenHealthTagJson() {
            return HealthTagConfig.womenHealthTagJson;
        }

        public final String getTroubleTagJson() {
            return HealthTagConfig.troubleTagJson;
        }

        public final String getCustomerIdTagJson() {
            return HealthTagConfig.customerIdTagJson;
        }

        /**
         * Makes fifteen calls in a fixed order, from immunity through weight. noneType is not
         * among them. Each call may start its own network request. Nothing waits between calls, so
         * replies can arrive and be stored in any order.
         */
        public final void requestAllMissingTags() {
            requestTagIfFilled(immunityType);
            requestTagIfFilled(cardiovascularType);
            requestTagIfFilled(intestineType);
            requestTagIfFilled(stomachType);
            requestTagIfFilled(skeletonType);
            requestTagIfFilled(manHealthType);
            requestTagIfFilled(womenHealthType);
            requestTagIfFilled(lifeDietType);
            requestTagIfFilled(lifeWineType);
            requestTagIfFilled(lifeSmokingType);
            requestTagIfFilled(lifeSleepType);
            requestTagIfFilled(lifeSportType);
            requestTagIfFilled(medicalHistoryType);
            requestTagIfFilled(heightType);
            requestTagIfFilled(weightType);
        }

        /**
         * Matches tagType against the type ints in order and checks the cached string of the first
         * match. For example, requestTagIfFilled(12) skips the branches for 4 through 11, reaches
         * lifeWineType and checks lifeWineTagJson. A value matching no type, such as noneType 0,
         * falls through and starts no request. If two type ints were set to the same number, only
         * the earlier branch would ever be used.
         */
        public final void requestTagIfFilled(int tagType) {
            if (tagType == immunityType) {
                if (!CommonUtil.isStringEmpty(immunityTagJson)) {
                    requestTag(tagType);
                }
            } else if (tagType == cardiovascularType) {
                if (!CommonUtil.isStringEmpty(cardiovascularTagJson)) {
                    requestTag(tagType);
                }
            } else if (tagType == intestineType) {
                if (!CommonUtil.isStringEmpty(intestineTagJson)) {
                    requestTag(tagType);
                }
            } else if (tagType == stomachType) {
                if (!CommonUtil.isStringEmpty(stomachTagJson)) {
                    requestTag(tagType);
                }
            } else if (tagType == skeletonType) {
                if (!CommonUtil.isStringEmpty(skeletonTagJson)) {
                    requestTag(tagType);
                }
            } else if (tagType == manHealthType) {
                if (!CommonUtil.isStringEmpty(manHealthTagJson)) {
                    requestTag(tagType);
                }
            } else if (tagType == womenHealthType) {
                if (!CommonUtil.isStringEmpty(womenHealthTagJson)) {
                    requestTag(tagType);
                }
            } else if (tagType == lifeDietType) {
                if (!CommonUtil.isStringEmpty(lifeDietTagJson)) {
                    requestTag(tagType);
                }
            } else if (tagType == lifeWineType) {
                if (!CommonUtil.isStringEmpty(lifeWineTagJson)) {
                    requestTag(tagType);
                }
            } else if (tagType == lifeSmokingType) {
                if (!CommonUtil.isStringEmpty(lifeSmokingTagJson)) {
                    requestTag(tagType);
                }
            } else if (tagType == lifeSleepType) {
                if (!CommonUtil.isStringEmpty(lifeSleepTagJson)) {
                    requestTag(tagType);
                }
            } else if (tagType == lifeSportType) {
                if (!CommonUtil.isStringEmpty(lifeSportTagJson)) {
                    requestTag(tagType);
                }
            } else if (tagType == medicalHistoryType) {
                if (!CommonUtil.isStringEmpty(medicalHistoryTagJson)) {
                    requestTag(tagType);
                }
            } else if (tagType == heightType) {
                // The height type is gated on troubleTagJson, the string in which requestTag
                // stores the height type's result.
                if (!CommonUtil.isStringEmpty(troubleTagJson)) {
                    requestTag(tagType);
                }
            } else if (tagType == weightType) {
                // The weight type is gated on customerIdTagJson, the string in which requestTag
                // stores the weight type's result.
                if (!CommonUtil.isStringEmpty(customerIdTagJson)) {
                    requestTag(tagType);
                }
            }
        }

        /**
         * Asks CustomerApi for the list of one tag type. The reply arrives later through the
         * callback, and tagType is captured so the reply is routed by the type that was requested.
         */
        public final void requestTag(int tagType) {
            CustomerApi.INSTANCE.getTagList(tagType, new ApiCallbacks.ResponseCallback() {
                @Override
                public void onError(Throwable t) {
                }

                @Override
                public void onSuccess(String result) {
                    // The setter is chosen through the same ordered type chain as
                    // requestTagIfFilled, compared here through the submitter's getters. That
                    // includes the height-to-trouble and weight-to-customerId mapping.
                    if (CommonUtil.isStringEmpty(result)) {
                        if (tagType == instance.getImmunityType()) {
                            instance.setImmunityTagJson(result);
                        } else if (tagType == instance.getCardiovascularType()) {
                            instance.setCardiovascularTagJson(result);
                        } else if (tagType == instance.getIntestineType()) {
                            instance.setIntestineTagJson(result);
                        } else if (tagType == instance.getStomachType()) {
                            instance.setStomachTagJson(result);
                        } else if (tagType == instance.getSkeletonType()) {
                            instance.setSkeletonTagJson(result);
                        } else if (tagType == instance.getManHealthType()) {
                            instance.setManHealthTagJson(result);
                        } else if (tagType == instance.getWomenHealthType()) {
                            instance.setWomenHealthTagJson(result);
                        } else if (tagType == instance.getLifeDietType()) {
                            instance.setLifeDietTagJson(result);
                        } else if (tagType == instance.getLifeWineType()) {
                            instance.setLifeWineTagJson(result);
                        } else if (tagType == instance.getLifeSmokingType()) {
                            instance.setLifeSmokingTagJson(result);
                        } else if (tagType == instance.getLifeSleepType()) {
                            instance.setLifeSleepTagJson(result);
                        } else if (tagType == instance.getLifeSportType()) {
                            instance.setLifeSportTagJson(result);
                        } else if (tagType == instance.getMedicalHistoryType()) {
                            instance.setMedicalHistoryTagJson(result);
                        } else if (tagType == instance.getHeightType()) {
                            instance.setTroubleTagJson(result);
                        } else if (tagType == instance.getWeightType()) {
                            instance.setCustomerIdTagJson(result);
                        }
                    }

                    // Runs for every successful reply, whether or not a cache was written, and
                    // logs the type number with the raw result.
                    Logger.INSTANCE.d("客户-tag-数据,类型:" + tagType + ",数据:" + result);

                }
            });
        }

        /**
         * All tag lists are raw Lists taken by position. The signature puts womenHealthList before
         * manHealthList, while the body handles man first. Passing arguments in the wrong order
         * compiles without a warning and sends the lists under the wrong keys. A null list leaves
         * its key out. callback may be null.
         */
        public final void submitTags(String height, String weight, String trouble, String customerId,
                                     List symptomsImmunityList, List symptomsCardiovascularList, List symptomsIntestineList,
                                     List symptomsStomachList, List symptomsSkeletonList,List lifeDietList,List lifeWineList,
                                     List lifeSmokingList,List lifeSleepList,List lifeSportList,
                                     List womenHealthList, List manHealthList,List medicalHistoryList,
                                     List troubleList, List symptomsCustomerIdList,
                                     ApiCallbacks.ResponseCallback callback) {
            // A new map is built on every call, so nothing from an earlier submission carries into
            // this one.
            final HashMap<String, Object> map = new HashMap<>();
            // height, weight, trouble and customerId are stored as given, null included.
            // JsonUtils decides how a null value is written.
            map.put("height", height);
            map.put("weight", weight);
            map.put("trouble", trouble);
            map.put("customerId", customerId);
            // The BMI string is derived from the same height and weight strings that were just
            // stored.
            String bmi = BmiCalculator.calculateBmi(height, weight);
            // Depending on the branch, the bmi entry is either the calculated string or the Double
            // 0.0. The JSON value under bmi is therefore text in one case and a number in the
            // other.
            if (CommonUtil.isStringEmpty(bmi)) {
                map.put("bmi", bmi);
            } else {
                map.put("bmi", 0.0D);
            }

            // Each block below builds an empty-list fallback that is never run, so a null list leaves its key out.
            immunity: {
                // The whole block is skipped for a null list, so symptomsImmunityList is then
                // absent from the JSON rather than written as null or as an empty array.
                if (symptomsImmunityList != null) {
                    Object previous;
                    if (!CommonUtil.isListEmpty(symptomsImmunityList)) {
                        previous = map.put("symptomsImmunityList", new ArrayList<>());
                    } else {
                        List<Integer> ids = new ArrayList<>();
                        // The cast is unchecked. An element that is not a CLIENT_TAG_VO throws
                        // ClassCastException when the loop reads it. Ids are added in list order:
                        // tags with ids 2 and 5 give [2, 5].
                        for (CLIENT_TAG_VO tag : (List<CLIENT_TAG_VO>) symptomsImmunityList) {
                            ids.add(tag.getId());
                        }
                        previous = map.put("symptomsImmunityList", ids);
                    }
                    // The map is fresh and this key is put nowhere else before this point, so
                    // previous is null here and the break is not taken.
                    if (previous != null) {
                        break immunity;
                    }
                }
                Runnable emptyListFallback = () -> map.put("symptomsImmunityList", new ArrayList<>());
            }

            // Same pattern as the immunity block, under the key symptomsCardiovascularList: no key
            // for null, otherwise one put of that key.
            cardiovascular: {
                if (symptomsCardiovascularList != null) {
                    Object previous;
                    if (!CommonUtil.isListEmpty(symptomsCardiovascularList)) {
                        previous = map.put("symptomsCardiovascularList", new ArrayList<>());
                    } else {
                        List<Integer> ids = new ArrayList<>();
                        for (CLIENT_TAG_VO tag : (List<CLIENT_TAG_VO>) symptomsCardiovascularList) {
                            ids.add(tag.getId());
                        }
                        previous = map.put("symptomsCardiovascularList", ids);
                    }
                    if (previous != null) {
                        break cardiovascular;
                    }
                }
                Runnable emptyListFallback = () -> map.put("symptomsCardiovascularList", new ArrayList<>());
            }

            // Same pattern for the intestine list, under symptomsIntestineList.
            intestine: {
                if (symptomsIntestineList != null) {
                    Object previous;
                    if (!CommonUtil.isListEmpty(symptomsIntestineList)) {
                        previous = map.put("symptomsIntestineList", new ArrayList<>());
                    } else {
                        List<Integer> ids = new ArrayList<>();
                        for (CLIENT_TAG_VO tag : (List<CLIENT_TAG_VO>) symptomsIntestineList) {
                            ids.add(tag.getId());
                        }
                        previous = map.put("symptomsIntestineList", ids);
                    }
                    if (previous != null) {
                        break intestine;
                    }
                }
                Runnable emptyListFallback = () -> map.put("symptomsIntestineList", new ArrayList<>());
            }

            // Same pattern for the stomach list, under symptomsStomachList.
            stomach: {
                if (symptomsStomachList != null) {
                    Object previous;
                    if (!CommonUtil.isListEmpty(symptomsStomachList)) {
                        previous = map.put("symptomsStomachList", new ArrayList<>());
                    } else {
                        List<Integer> ids = new ArrayList<>();
                        for (CLIENT_TAG_VO tag : (List<CLIENT_TAG_VO>) symptomsStomachList) {
                            ids.add(tag.getId());
                        }
                        previous = map.put("symptomsStomachList", ids);
                    }
                    if (previous != null) {
                        break stomach;
                    }
                }
                Runnable emptyListFallback = () -> map.put("symptomsStomachList", new ArrayList<>());
            }

            // Same pattern for the skeleton list, under symptomsSkeletonList. It is the last key
            // with the symptoms prefix built by a labeled block.
            skeleton: {
                if (symptomsSkeletonList != null) {
                    Object previous;
                    if (!CommonUtil.isListEmpty(symptomsSkeletonList)) {
                        previous = map.put("symptomsSkeletonList", new ArrayList<>());
                    } else {
                        List<Integer> ids = new ArrayList<>();
                        for (CLIENT_TAG_VO tag : (List<CLIENT_TAG_VO>) symptomsSkeletonList) {
                            ids.add(tag.getId());
                        }
                        previous = map.put("symptomsSkeletonList", ids);
                    }
                    if (previous != null) {
                        break skeleton;
                    }
                }
                Runnable emptyListFallback = () -> map.put("symptomsSkeletonList", new ArrayList<>());
            }

            // From here the keys drop the symptoms prefix and reuse the parameter names as they
            // stand. A server reading this map must expect manHealthList, womenHealthList and the
            // life keys under exactly these spellings.
            manHealth: {
                if (manHealthList != null) {
                    Object previous;
                    if (!CommonUtil.isListEmpty(manHealthList)) {
                        previous = map.put("manHealthList", new ArrayList<>());
                    } else {
                        List<Integer> ids = new ArrayList<>();
                        for (CLIENT_TAG_VO tag : (List<CLIENT_TAG_VO>) manHealthList) {
                            ids.add(tag.getId());
                        }
                        previous = map.put("manHealthList", ids);
                    }
                    if (previous != null) {
                        break manHealth;
                    }
                }
                Runnable emptyListFallback = () -> map.put("manHealthList", new ArrayList<>());
            }

            // Handled after manHealth, although womenHealthList comes first in the parameter list.
            // Argument order decides which list lands under which key.
            womenHealth: {
                if (womenHealthList != null) {
                    Object previous;
                    if (!CommonUtil.isListEmpty(womenHealthList)) {
                        previous = map.put("womenHealthList", new ArrayList<>());
                    } else {
                        List<Integer> ids = new ArrayList<>();
                        for (CLIENT_TAG_VO tag : (List<CLIENT_TAG_VO>) womenHealthList) {
                            ids.add(tag.getId());
                        }
                        previous = map.put("womenHealthList", ids);
                    }
                    if (previous != null) {
                        break womenHealth;
                    }
                }
                Runnable emptyListFallback = () -> map.put("womenHealthList", new ArrayList<>());
            }

            // The five lifestyle blocks follow, diet, wine, smoking, sleep and sport, each under
            // its own key and each leaving the key out when its list is null.
            lifeDiet: {
                if (lifeDietList != null) {
                    Object previous;
                    if (!CommonUtil.isListEmpty(lifeDietList)) {
                        previous = map.put("lifeDietList", new ArrayList<>());
                    } else {
                        List<Integer> ids = new ArrayList<>();
                        for (CLIENT_TAG_VO tag : (List<CLIENT_TAG_VO>) lifeDietList) {
                            ids.add(tag.getId());
                        }
                        previous = map.put("lifeDietList", ids);
                    }
                    if (previous != null) {
                        break lifeDiet;
                    }
                }
                Runnable emptyListFallback = () -> map.put("lifeDietList", new ArrayList<>());
            }

            lifeWine: {
                if (lifeWineList != null) {
                    Object previous;
                    if (!CommonUtil.isListEmpty(lifeWineList)) {
                        previous = map.put("lifeWineList", new ArrayList<>());
                    } else {
                        List<Integer> ids = new ArrayList<>();
                        for (CLIENT_TAG_VO tag : (List<CLIENT_TAG_VO>) lifeWineList) {
                            ids.add(tag.getId());
                        }
                        previous = map.put("lifeWineList", ids);
                    }
                    if (previous != null) {
                        break lifeWine;
                    }
                }
                Runnable emptyListFallback = () -> map.put("lifeWineList", new ArrayList<>());
            }

            lifeSmoking: {
                if (lifeSmokingList != null) {
                    Object previous;
                    if (!CommonUtil.isListEmpty(lifeSmokingList)) {
                        previous = map.put("lifeSmokingList", new ArrayList<>());
                    } else {
                        List<Integer> ids = new ArrayList<>();
                        for (CLIENT_TAG_VO tag : (List<CLIENT_TAG_VO>) lifeSmokingList) {
                            ids.add(tag.getId());
                        }
                        previous = map.put("lifeSmokingList", ids);
                    }
                    if (previous != null) {
                        break lifeSmoking;
                    }
                }
                Runnable emptyListFallback = () -> map.put("lifeSmokingList", new ArrayList<>());
            }

            // Sleep answers go under lifeSleepList, built the same way as the other lifestyle
            // keys.
            lifeSleep: {
                if (lifeSleepList != null) {
                    Object previous;
                    if (!CommonUtil.isListEmpty(lifeSleepList)) {
                        previous = map.put("lifeSleepList", new ArrayList<>());
                    } else {
                        List<Integer> ids = new ArrayList<>();
                        for (CLIENT_TAG_VO tag : (List<CLIENT_TAG_VO>) lifeSleepList) {
                            ids.add(tag.getId());
                        }
                        previous = map.put("lifeSleepList", ids);
                    }
                    if (previous != null) {
                        break lifeSleep;
                    }
                }
                Runnable emptyListFallback = () -> map.put("lifeSleepList", new ArrayList<>());
            }

            lifeSport: {
                if (lifeSportList != null) {
                    Object previous;
                    if (!CommonUtil.isListEmpty(lifeSportList)) {
                        previous = map.put("lifeSportList", new ArrayList<>());
                    } else {
                        List<Integer> ids = new ArrayList<>();
                        for (CLIENT_TAG_VO tag : (List<CLIENT_TAG_VO>) lifeSportList) {
                            ids.add(tag.getId());
                        }
                        previous = map.put("lifeSportList", ids);
                    }
                    if (previous != null) {
                        break lifeSport;
                    }
                }
                Runnable emptyListFallback = () -> map.put("lifeSportList", new ArrayList<>());
            }

            // The last labeled block. After it, every key except troubleList and
            // symptomsCustomerIdList has been settled.
            medicalHistory: {
                if (medicalHistoryList != null) {
                    Object previous;
                    if (!CommonUtil.isListEmpty(medicalHistoryList)) {
                        previous = map.put("medicalHistoryList", new ArrayList<>());
                    } else {
                        List<Integer> ids = new ArrayList<>();
                        for (CLIENT_TAG_VO tag : (List<CLIENT_TAG_VO>) medicalHistoryList) {
                            ids.add(tag.getId());
                        }
                        previous = map.put("medicalHistoryList", ids);
                    }
                    if (previous != null) {
                        break medicalHistory;
                    }
                }
                Runnable emptyListFallback = () -> map.put("medicalHistoryList", new ArrayList<>());
            }

            // The trouble and customer-id tag lists go the same way: the ids of a list, and no key
            // for a null list.
            if (troubleList != null) {
                // There is no emptiness check here. An empty troubleList still adds the key with
                // an empty id list, while null adds no key. Tags with ids 3 and 7 give [3, 7].
                List<Integer> ids = new ArrayList<>();
                for (CLIENT_TAG_VO tag : (List<CLIENT_TAG_VO>) troubleList) {
                    ids.add(tag.getId());
                }
                map.put("troubleList", ids);
            }
            if (symptomsCustomerIdList != null) {
                // Built like troubleList, with the same unchecked cast. An empty list gives an
                // empty id list under symptomsCustomerIdList.
                List<Integer> ids = new ArrayList<>();
                for (CLIENT_TAG_VO tag : (List<CLIENT_TAG_VO>) symptomsCustomerIdList) {
                    ids.add(tag.getId());
                }
                map.put("symptomsCustomerIdList", ids);
            }

            // The map is turned into text once, after every key is set. The request body is this
            // string, and the map is not used again.
            String value = JsonUtils.toJson(map);

            // Sends the profile through CustomerApi. The caller learns the outcome only through
            // the callback passed in, never through a return value.
            CustomerApi.INSTANCE.updateReplenishInfo(value, new ApiCallbacks.ResponseCallback() {
                @Override
                public void onError(Throwable t) {
                    // The failure is logged before it is forwarded. A throwable with no message is
                    // logged as the text null.
                    Logger.INSTANCE.d("客户档案信息-修改信息失败:" + t.getMessage());
                    // A null callback is allowed. The failure is then only logged.
                    if (callback != null) {
                        callback.onError(t);
                    }
                }

                @Override
                public void onSuccess(String result) {
                    // The raw server reply is logged and passed on unchanged. This method does not
                    // parse it or update any cached tag string.
                    Logger.INSTANCE.d("客户档案信息-修改信息结果:" + result);
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                }
            });
        }
    }
}
