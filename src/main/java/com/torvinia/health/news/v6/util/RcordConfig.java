/*
 * Holds a fixed set of string keys whose values are spelled exactly like their constant names,
 * grouped by the section comments into login, home page, exclusive section and my page blocks.
 * Some keys are public and some private; the nested Companion exposes most of them through
 * no-argument getters, and eight outer static methods forward to Companion getters for the HSP,
 * PGP, DOP and BPP share and details keys. All values are compile-time constants, so every getter
 * returns the same string on every call and no call order matters.
 */
package com.torvinia.health.news.v6.util;

public final class RcordConfig {
    public static final int $stable = 0;
    /**
     * The single shared instance. Java callers reach every name through a getter on it; Kotlin
     * callers read the public constants directly.
     */
    public static final Companion Companion = new Companion();

    /** Static forms of the getters that Kotlin callers reach as RcordConfig.x(). */
    public static String getHSP_Share_Click() {
        // Forwards to the Companion getter, so both routes yield the same string; the backing
        // field is private, so outside code cannot read it by name and must use one of these two
        // routes.
        return Companion.getHSP_Share_Click();
    }

    public static String getHSP_Details_Click() {
        return Companion.getHSP_Details_Click();
    }

    /**
     * Same forwarding pattern as the HSP methods above; each outer method here has a same-named
     * Companion getter that does the actual read.
     */
    public static String getPGP_Share_Click() {
        return Companion.getPGP_Share_Click();
    }

    public static String getPGP_Details_Click() {
        return Companion.getPGP_Details_Click();
    }

    public static String getDOP_Share_Click() {
        return Companion.getDOP_Share_Click();
    }

    public static String getDOP_Details_Click() {
        return Companion.getDOP_Details_Click();
    }

    public static String getBPP_Share_Click() {
        return Companion.getBPP_Share_Click();
    }

    public static String getBPP_Details_Click() {
        return Companion.getBPP_Details_Click();
    }

    /**
     * The private constructor leaves the instance created in the outer Companion field as the only
     * one; its getters read the outer class's static fields directly, which a nested class may do
     * even when those fields are private.
     */
    public static final class Companion {
        private Companion() {
        }

        /*登录*/
        public final String getLP_Password_Click() {
            // LP_Password_Click is private, so this getter is the only way code outside the class
            // can obtain the login password key.
            return LP_Password_Click;
        }

        public final String getLP_WeChat_Click() {
            return LP_WeChat_Click;
        }

        /**
         * LoginSuccessful is public, so callers may read the constant directly or call this getter
         * and get the same string either way.
         */
        public final String getLoginSuccessful() {
            return LoginSuccessful;
        }

        /*首页*/
        public final String getHomePage_View() {
            return HomePage_View;
        }

        public final String getHP_SongBaoAI_Click() {
            return HP_SongBaoAI_Click;
        }

        public final String getHP_DailyPost_Click() {
            return HP_DailyPost_Click;
        }

        public final String getHP_Tips_Click() {
            return HP_Tips_Click;
        }

        public final String getTips_Save_Click() {
            return Tips_Save_Click;
        }

        public final String getTips_Voice_Click() {
            return Tips_Voice_Click;
        }

        public final String getHP_SongBaoSelected_Click() {
            return HP_SongBaoSelected_Click;
        }

        public final String getHP_ErXueTiaoYang_Click() {
            return HP_ErXueTiaoYang_Click;
        }

        public final String getHP_XinShiZhiXin_Click() {
            return HP_XinShiZhiXin_Click;
        }

        public final String getHP_XinShiWenYang_Click() {
            return HP_XinShiWenYang_Click;
        }

        public final String getHP_ReportInquiry_Click() {
            return HP_ReportInquiry_Click;
        }

        public final String getHP_TakeaTest_Click() {
            return HP_TakeaTest_Click;
        }

        public final String getHP_MyHealth_Click() {
            return HP_MyHealth_Click;
        }

        /**
         * DDP_Share_Click has no outer static wrapper, unlike the HSP, PGP, DOP and BPP share
         * keys, so it is reached only through this Companion getter.
         */
        public final String getDDP_Share_Click() {
            return DDP_Share_Click;
        }

        public final String getSBSP_Details_Click() {
            return SBSP_Details_Click;
        }

        public final String getSBSP_Share_Click() {
            return SBSP_Share_Click;
        }

        public final String getMHP_Share_Click() {
            return MHP_Share_Click;
        }

        public final String getHSP_Detail_Share_Click() {
            return HSP_Detail_Share_Click;
        }

        public final String getDP_Share_Click() {
            return DP_Share_Click;
        }

        /*专属板块*/
        public final String getExclusiveSectionPage() {
            return ExclusiveSectionPage;
        }

        public final String getECAP_PromotionMaterials_Click() {
            return ECAP_PromotionMaterials_Click;
        }

        public final String getECAP_HealthSolutions_Click() {
            return ECAP_HealthSolutions_Click;
        }

        public final String getECAP_ProductGuide_Click() {
            return ECAP_ProductGuide_Click;
        }

        public final String getECAP_DeviceOperation_Click() {
            return ECAP_DeviceOperation_Click;
        }

        public final String getECAP_HealthKnowledge_Click() {
            return ECAP_HealthKnowledge_Click;
        }

        public final String getECAP_ExpertLectures_Click() {
            return ECAP_ExpertLectures_Click;
        }

        public final String getECAP_ClientManagement_Click() {
            return ECAP_ClientManagement_Click;
        }

        public final String getECAP_BrandPromotion_Click() {
            return ECAP_BrandPromotion_Click;
        }

        public final String getPMP_Details_Click() {
            return PMP_Details_Click;
        }

        public final String getHSP_Details_Click() {
            return HSP_Details_Click;
        }

        public final String getHSP_Share_Click() {
            return HSP_Share_Click;
        }

        public final String getPGP_Details_Click() {
            return PGP_Details_Click;
        }

        public final String getPGP_Share_Click() {
            return PGP_Share_Click;
        }

        public final String getDOP_Details_Click() {
            return DOP_Details_Click;
        }

        public final String getDOP_Share_Click() {
            return DOP_Share_Click;
        }

        public final String getBPP_Details_Click() {
            return BPP_Details_Click;
        }

        public final String getBPP_Share_Click() {
            return BPP_Share_Click;
        }

        /**
         * The two course-section getters below return different keys: the plain HKP play-completed
         * key and a separate key whose value ends in _2.
         */
        public final String getHKP_ValidCourseSectionStarted_Status() {
            return HKP_ValidCourseSectionStarted_Status;
        }

        public final String getHKP_CourseSectionPlayCompleted_Status() {
            return HKP_CourseSectionPlayCompleted_Status;
        }

        /**
         * The matching ELP play-completed key has no getter in this class and is read only through
         * its public constant.
         */
        public final String getELP_ValidCourseSectionStarted_Status() {
            return ELP_ValidCourseSectionStarted_Status;
        }

        /**
         * Returns the _2 key, a string distinct from the one returned by
         * getHKP_CourseSectionPlayCompleted_Status, so swapping these two getters changes which
         * key a caller sends.
         */
        public final String getHKP_CourseSectionPlayCompleted_Status_2() {
            return HKP_CourseSectionPlayCompleted_Status_2;
        }

        public final String getCMP_AddCustomer_Click() {
            return CMP_AddCustomer_Click;
        }

        public final String getCMP_AddRecord_Click() {
            return CMP_AddRecord_Click;
        }

        /*我的*/
        public final String getMyPage_View() {
            return MyPage_View;
        }

        public final String getMP_Points_Click() {
            return MP_Points_Click;
        }

        public final String getMP_Badges_Click() {
            return MP_Badges_Click;
        }

        public final String getMP_TorviNiaWeBuy_Click() {
            return MP_TorviNiaWeBuy_Click;
        }

        public final String getMP_JianKangKe_Click() {
            return MP_JianKangKe_Click;
        }
    }

    /*登录*/
    private static final String LP_Password_Click = "LP_Password_Click";
    /**
     * Each value repeats its constant name exactly; callers receive the string, not the
     * identifier, so renaming one without the other makes them differ.
     */
    private static final String LP_WeChat_Click = "LP_WeChat_Click";
    /**
     * Public compile-time constants like this are copied into the bytecode of Java callers that
     * read them directly, so changing the value needs those callers recompiled.
     */
    public static final String LoginSuccessful = "LoginSuccessful";

    /*首页*/
    private static final String HomePage_View = "HomePage_View";
    private static final String HP_SongBaoAI_Click = "HP_SongBaoAI_Click";
    private static final String HP_DailyPost_Click = "HP_DailyPost_Click";
    private static final String HP_Tips_Click = "HP_Tips_Click";
    public static final String Tips_Save_Click = "Tips_Save_Click";
    private static final String Tips_Voice_Click = "Tips_Voice_Click";
    private static final String HP_SongBaoSelected_Click = "HP_SongBaoSelected_Click";
    private static final String HP_ErXueTiaoYang_Click = "HP_ErXueTiaoYang_Click";
    private static final String HP_XinShiZhiXin_Click = "HP_XinShiZhiXin_Click";
    private static final String HP_XinShiWenYang_Click = "HP_XinShiWenYang_Click";
    private static final String HP_ReportInquiry_Click = "HP_ReportInquiry_Click";
    private static final String HP_TakeaTest_Click = "HP_TakeaTest_Click";
    private static final String HP_MyHealth_Click = "HP_MyHealth_Click";
    private static final String DDP_Share_Click = "DDP_Share_Click";
    public static final String SBSP_Details_Click = "SBSP_Details_Click";
    public static final String SBSP_Share_Click = "SBSP_Share_Click";
    public static final String MHP_Share_Click = "MHP_Share_Click";
    public static final String HSP_Detail_Share_Click = "HSP_Detail_Share_Click";
    public static final String DP_Share_Click = "DP_Share_Click";

    /*专属板块*/
    public static final String ExclusiveSectionPage = "ExclusiveSectionPage";
    /**
     * Every card key in this block is public and also has a Companion getter, so it can be reached
     * either way.
     */
    public static final String ECAP_PromotionMaterials_Click = "ECAP_PromotionMaterials_Click";  /*Press on the Promotional Materials card.*/
    public static final String ECAP_HealthSolutions_Click = "ECAP_HealthSolutions_Click";  /*Clicked on the Health Solutions card.*/
    public static final String ECAP_ProductGuide_Click = "ECAP_ProductGuide_Click";  /*Clicked on the Product Guide card*/
    public static final String ECAP_DeviceOperation_Click = "ECAP_DeviceOperation_Click";  /*clicked on the Device Operation card.*/
    public static final String ECAP_HealthKnowledge_Click = "ECAP_HealthKnowledge_Click";  /*Clicked on the Health Knowledge card.*/
    public static final String ECAP_ExpertLectures_Click = "ECAP_ExpertLectures_Click";  /*clicked on the Expert Lectures card.*/
    public static final String ECAP_ClientManagement_Click = "ECAP_ClientManagement_Click";  /*clicked on the Client Management card.*/
    public static final String ECAP_BrandPromotion_Click = "ECAP_BrandPromotion_Click";  /*clicked on the Brand Promotion card.*/

    /**
     * These details and share keys are private, so they are reachable only through the Companion
     * getters, and the HSP, PGP, DOP and BPP ones also through the outer static methods.
     */
    private static final String PMP_Details_Click = "PMP_Details_Click";  /*Users click "Details" within the Promotional Materials page.*/
    private static final String HSP_Details_Click = "HSP_Details_Click";  /*Users click "Details" within the Health Solutions page*/
    private static final String HSP_Share_Click = "HSP_Share_Click";  /*Share button clicked within the Health Solutions page*/
    private static final String PGP_Details_Click = "PGP_Details_Click";  /*Clicking "Details" within the Product Guide page*/
    private static final String PGP_Share_Click = "PGP_Share_Click";  /*Clicking "Share" within the Product Guide page*/
    private static final String DOP_Details_Click = "DOP_Details_Click";  /*Clicking "Details" within the Device Operation page*/
    private static final String DOP_Share_Click = "DOP_Share_Click";  /*Clicking "Share" within the Device Operation page*/
    private static final String BPP_Details_Click = "BPP_Details_Click";   /*Clicking "Details" within the Brand Promotion page*/
    private static final String BPP_Share_Click = "BPP_Share_Click";  /*Clicking "Share" within the Brand Promotion page*/
    /**
     * Public, so this key can be read directly as well as through
     * getHKP_ValidCourseSectionStarted_Status.
     */
    public static final String HKP_ValidCourseSectionStarted_Status = "HKP_ValidCourseSectionStarted_Status";
    /*Users finish playback of a course section within the Health Knowledge page*/
    public static final String HKP_CourseSectionPlayCompleted_Status = "HKP_CourseSectionPlayCompleted_Status";
    /*Users begin playback of the corresponding course catalog entry within the Expert Lectures page.*/
    public static final String ELP_ValidCourseSectionStarted_Status = "ELP_ValidCourseSectionStarted_Status";
    /*Users finish playback of a course section within the Expert Lectures page.*/
    public static final String ELP_CourseSectionPlayCompleted_Status = "ELP_CourseSectionPlayCompleted_Status";

    /**
     * Private and distinct in value from HKP_CourseSectionPlayCompleted_Status; only
     * getHKP_CourseSectionPlayCompleted_Status_2 returns it.
     */
    private static final String HKP_CourseSectionPlayCompleted_Status_2 = "HKP_CourseSectionPlayCompleted_Status_2";

    public static final String CMP_AddCustomer_Click = "CMP_AddCustomer_Click";  /*Users click "Add Customer" within the Client Management page*/
    /**
     * Unlike CMP_AddCustomer_Click just above, this key is private and reachable only through
     * getCMP_AddRecord_Click.
     */
    private static final String CMP_AddRecord_Click = "CMP_AddRecord_Click";   /*Users click "Add Record" within the Client Management page*/

    /*我的*/
    private static final String MyPage_View = "MyPage_View";
    /**
     * Every my-page key is private, so the Companion getters are the only way to obtain them.
     */
    private static final String MP_Points_Click = "MP_Points_Click";
    private static final String MP_Badges_Click = "MP_Badges_Click";
    private static final String MP_TorviNiaWeBuy_Click = "MP_TorviNiaWeBuy_Click";
    private static final String MP_JianKangKe_Click = "MP_JianKangKe_Click";

}
