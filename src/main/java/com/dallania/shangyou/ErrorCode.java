/*
 * Fixed result codes, each constant holding its number, which getValue returns. The codes are not
 * contiguous: login and pay results sit below 60, ad and real-name results from 10030, and the
 * age-based order refusals run 10083 to 10088.
 */
package com.dallania.shangyou;

/**
 * The result codes the SDK sends in ErrorCode, by the names the game's listeners use.
 */
public enum ErrorCode {
    LoginSuccess(4),
    LoginFail(5),
    LoginTimeout(6),
    CancelLogin(7),
    LogoutSuccess(8),
    LogoutFail(9),
    PaySuccess(10),
    PayFail(11),
    QuitSuccess(33),
    PayRepeat(35),
    PrePaySuccess(47),
    QueryOrderSuccess(49),
    DeliverGoodSuccess(51),
    QueryRestoreOrderSuccess(53),
    LoadAdSuccess(10030),
    ShowAdSuccess(10031),
    VideoAdAward(10034),
    AdClose(10035),
    ShowAdFail(10036),
    LoadAdFail(10037),
    CallVerifyRealNameSuccess(10060),
    VerifyRealNameFail(10061),
    RequestRealNameSuccess(10062),
    RequestRealNameFail(10063),
    NotSupportRealName(10064),
    PayCancel(10082),
    RequestOrderFail_Under8YearOld(10083),
    RequestOrderFail_MoreThan50_Between8_16YearOld(10084),
    RequestOrderFail_MoreThan100_Between16_18YearOld(10085),
    RequestOrderFail_MonthPayMoreThan200_Between8_16YearOld(10086),
    RequestOrderFail_MonthPayMoreThan400_Between16_18YearOld(10087),
    RequestOrderFail_NotVerifyRealName(10088),
    ChildrenAddition(10226);

    /**
     * The number the SDK sends for this result, e.g. getValue of PaySuccess is 10.
     */
    private final int value;

    ErrorCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
