/*
 * Bundles two lists of ServiceModel entries with three QR strings. Accessors store and return
 * values unchanged, and both lists are null until set.
 */
package lorbedex.com.carclean.model;

import java.util.List;

public class ServiceInfoModel {
    private List<ServiceModel> MainList;//主套餐
    private List<ServiceModel> OtherList;//其他次卡
    /**
     * PosQR is public while the other fields are private, so it can be read or written directly as
     * well as through getPosQR and setPosQR; both touch the same field.
     */
    public String PosQR;
    private String BusinessCardQR;
    private String SwingCardQR;

    public String getBusinessCardQR() {
        return BusinessCardQR;
    }

    public void setBusinessCardQR(String businessCardQR) {
        BusinessCardQR = businessCardQR;
    }

    public String getSwingCardQR() {
        return SwingCardQR;
    }

    public void setSwingCardQR(String swingCardQR) {
        SwingCardQR = swingCardQR;
    }

    public String getPosQR() {
        return PosQR;
    }

    public void setPosQR(String posQR) {
        this.PosQR = posQR;
    }

    public List<ServiceModel> getMainList() {
        return MainList;
    }

    public void setMainList(List<ServiceModel> mainList) {
        MainList = mainList;
    }

    public List<ServiceModel> getOtherList() {
        return OtherList;
    }

    public void setOtherList(List<ServiceModel> otherList) {
        OtherList = otherList;
    }
}
