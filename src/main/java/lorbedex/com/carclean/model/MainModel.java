/*
 * Holds one business's summary figures: its name, seven money amounts split into running totals
 * and month-only values, and six integer counts. The class computes nothing; each getter returns
 * exactly what its setter stored. Every total, monthly value and count must be filled in by the
 * caller, and unset doubles read 0.0 while unset ints read 0.
 */
package lorbedex.com.carclean.model;

public class MainModel {
    private String BUSINESS_NAME;         //商家名称
    /**
     * BalanceAmount, BonusMonthAmount and CommissionMonthAmount also exist in BalanceModel. The
     * two classes share no data, so they agree only when both are set from the same source.
     */
    private double BalanceAmount;                        //可用余额
    /**
     * Each running total and its month counterpart are separate fields: CommissionAmount and
     * CommissionMonthAmount, BonusAmount and BonusMonthAmount, TurnoverAmount and
     * TurnoverMonthAmount. Nothing here keeps a month value at or below its total.
     */
    private double CommissionAmount;                     //累计佣金
    private double BonusAmount;                          //累计红包
    private double TurnoverAmount;                       //我的营业额
    private double CommissionMonthAmount;                //本月已结佣金
    private double BonusMonthAmount;                     //本月新增红包
    private double TurnoverMonthAmount;                  //本月新增营业额
    /**
     * The counts are plain ints with nothing derived between them. For example, OrdinaryCount 5
     * and MemberCount 3 with TurnoverCount 10 is stored exactly as given, with no sum check.
     */
    private int TurnoverCount;                           //我的客数
    private int TurnoverMonthCount;                      //本月共客数
    private int OrdinaryCount;                           //普通客户数
    private int MemberCount;                             //VIP客数
    private int ChangeCount;                             //换购点卡数
    private int PlatformCardCount;                       //平台卡数

    public String getBUSINESS_NAME() {
        return BUSINESS_NAME;
    }

    public void setBUSINESS_NAME(String BUSINESS_NAME) {
        this.BUSINESS_NAME = BUSINESS_NAME;
    }

    public double getBalanceAmount() {
        return BalanceAmount;
    }

    public void setBalanceAmount(double balanceAmount) {
        BalanceAmount = balanceAmount;
    }

    public double getCommissionAmount() {
        return CommissionAmount;
    }

    public void setCommissionAmount(double commissionAmount) {
        CommissionAmount = commissionAmount;
    }

    public double getBonusAmount() {
        return BonusAmount;
    }

    public void setBonusAmount(double bonusAmount) {
        BonusAmount = bonusAmount;
    }

    public double getTurnoverAmount() {
        return TurnoverAmount;
    }

    public void setTurnoverAmount(double turnoverAmount) {
        TurnoverAmount = turnoverAmount;
    }

    public double getCommissionMonthAmount() {
        return CommissionMonthAmount;
    }

    public void setCommissionMonthAmount(double commissionMonthAmount) {
        CommissionMonthAmount = commissionMonthAmount;
    }

    public double getBonusMonthAmount() {
        return BonusMonthAmount;
    }

    public void setBonusMonthAmount(double bonusMonthAmount) {
        BonusMonthAmount = bonusMonthAmount;
    }

    public double getTurnoverMonthAmount() {
        return TurnoverMonthAmount;
    }

    public void setTurnoverMonthAmount(double turnoverMonthAmount) {
        TurnoverMonthAmount = turnoverMonthAmount;
    }

    public int getTurnoverCount() {
        return TurnoverCount;
    }

    public void setTurnoverCount(int turnoverCount) {
        TurnoverCount = turnoverCount;
    }

    public int getTurnoverMonthCount() {
        return TurnoverMonthCount;
    }

    public void setTurnoverMonthCount(int turnoverMonthCount) {
        TurnoverMonthCount = turnoverMonthCount;
    }

    public int getOrdinaryCount() {
        return OrdinaryCount;
    }

    public void setOrdinaryCount(int ordinaryCount) {
        OrdinaryCount = ordinaryCount;
    }

    public int getMemberCount() {
        return MemberCount;
    }

    public void setMemberCount(int memberCount) {
        MemberCount = memberCount;
    }

    public int getChangeCount() {
        return ChangeCount;
    }

    public void setChangeCount(int changeCount) {
        ChangeCount = changeCount;
    }

    public int getPlatformCardCount() {
        return PlatformCardCount;
    }

    public void setPlatformCardCount(int platformCardCount) {
        PlatformCardCount = platformCardCount;
    }
}
