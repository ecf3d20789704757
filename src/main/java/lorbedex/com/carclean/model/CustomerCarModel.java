/*
 * Holds one car as five strings, each with a plain getter and setter and no validation. All five
 * are null until set. CustomerDetailModel keeps a list of these in CarList.
 */
package lorbedex.com.carclean.model;

public class CustomerCarModel {
    private String CAR_LICENSE;                     //车牌号
    private String CAR_MODLE;                       //品牌型号
    private String CAR_BRAND;                       //品牌
    private String CAR_COLOR;                       //车牌颜色
    /**
     * Nothing here ties HIS_NO to CAR_LICENSE; any link between them is up to the code that fills
     * the model.
     */
    private String HIS_NO;                          //HIS系统对应的会员号

    public String getCAR_LICENSE() {
        return CAR_LICENSE;
    }

    public void setCAR_LICENSE(String CAR_LICENSE) {
        this.CAR_LICENSE = CAR_LICENSE;
    }

    public String getCAR_MODLE() {
        return CAR_MODLE;
    }

    public void setCAR_MODLE(String CAR_MODLE) {
        this.CAR_MODLE = CAR_MODLE;
    }

    public String getCAR_BRAND() {
        return CAR_BRAND;
    }

    public void setCAR_BRAND(String CAR_BRAND) {
        this.CAR_BRAND = CAR_BRAND;
    }

    public String getCAR_COLOR() {
        return CAR_COLOR;
    }

    public void setCAR_COLOR(String CAR_COLOR) {
        this.CAR_COLOR = CAR_COLOR;
    }

    public String getHIS_NO() {
        return HIS_NO;
    }

    public void setHIS_NO(String HIS_NO) {
        this.HIS_NO = HIS_NO;
    }
}
