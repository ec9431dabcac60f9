/*
 * Home delivery fee standard for one city, keyed by adcode. Tiers 1 to 3 each carry a distance
 * range, unit price, quantity, starting price and maximum fee. A fourth tier holds a unit price, a
 * starting price and a per-kilometre price. The class only stores and returns these ints; choosing
 * a tier for a distance and computing a fee happens elsewhere.
 */
package com.vallania.yjwl.bean.LtsInfo;

public class HomeShouFeiBiaoZhunInfo {

    /**
     * adcode is the only String field and stays null until set. Every int starts at 0, so an unset
     * tier reads as zero prices rather than raising an error.
     */
    private String adcode;//城市编码
    private int homeSupportDistance;//支持到家距离区间
    /**
     * Nothing here checks that the ranges grow from tier 1 to tier 3, or that a maxFee is at least
     * its startPrice, so callers must not assume either ordering.
     */
    private int distanceRange1;//里程区间1
    private int unitPrice1;//单价1
    private int quantity1;//票数1
    private int startPrice1;//起步价1
    private int maxFee1;//价格区间1最高收费
    private int distanceRange2;//里程区间2
    private int unitPrice2;//单价2
    private int quantity2;//票数2
    private int startPrice2;//起步价2
    private int maxFee2;//价格区间2最高收费
    private int distanceRange3;//里程区间3
    private int unitPrice3;//单价3
    private int quantity3;//票数3
    private int startPrice3;//起步价3
    private int maxFee3;//价格区间3最高收费
    /**
     * Tier 4 has no quantity or maxFee field. It adds unitKmPrice4 instead, making it the only
     * tier here with a per-kilometre price.
     */
    private int unitPrice4;//单价4
    private int startPrice4;//起步价4
    private int unitKmPrice4;//每公里单价
    private int distanceRange4;


    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public int getHomeSupportDistance() {
        return homeSupportDistance;
    }

    public void setHomeSupportDistance(int homeSupportDistance) {
        this.homeSupportDistance = homeSupportDistance;
    }

    public int getDistanceRange1() {
        return distanceRange1;
    }

    /**
     * Setters store the value as given, negatives included, and changing one tier recalculates
     * nothing in another.
     */
    public void setDistanceRange1(int distanceRange1) {
        this.distanceRange1 = distanceRange1;
    }

    public int getUnitPrice1() {
        return unitPrice1;
    }

    public void setUnitPrice1(int unitPrice1) {
        this.unitPrice1 = unitPrice1;
    }

    public int getQuantity1() {
        return quantity1;
    }

    public void setQuantity1(int quantity1) {
        this.quantity1 = quantity1;
    }

    public int getStartPrice1() {
        return startPrice1;
    }

    public void setStartPrice1(int startPrice1) {
        this.startPrice1 = startPrice1;
    }

    public int getMaxFee1() {
        return maxFee1;
    }

    public void setMaxFee1(int maxFee1) {
        this.maxFee1 = maxFee1;
    }

    public int getDistanceRange2() {
        return distanceRange2;
    }

    public void setDistanceRange2(int distanceRange2) {
        this.distanceRange2 = distanceRange2;
    }

    public int getUnitPrice2() {
        return unitPrice2;
    }

    public void setUnitPrice2(int unitPrice2) {
        this.unitPrice2 = unitPrice2;
    }

    public int getQuantity2() {
        return quantity2;
    }

    public void setQuantity2(int quantity2) {
        this.quantity2 = quantity2;
    }

    public int getStartPrice2() {
        return startPrice2;
    }

    public void setStartPrice2(int startPrice2) {
        this.startPrice2 = startPrice2;
    }

    public int getMaxFee2() {
        return maxFee2;
    }

    public void setMaxFee2(int maxFee2) {
        this.maxFee2 = maxFee2;
    }

    public int getDistanceRange3() {
        return distanceRange3;
    }

    public void setDistanceRange3(int distanceRange3) {
        this.distanceRange3 = distanceRange3;
    }

    public int getUnitPrice3() {
        return unitPrice3;
    }

    public void setUnitPrice3(int unitPrice3) {
        this.unitPrice3 = unitPrice3;
    }

    public int getQuantity3() {
        return quantity3;
    }

    public void setQuantity3(int quantity3) {
        this.quantity3 = quantity3;
    }

    public int getStartPrice3() {
        return startPrice3;
    }

    public void setStartPrice3(int startPrice3) {
        this.startPrice3 = startPrice3;
    }

    public int getMaxFee3() {
        return maxFee3;
    }

    public void setMaxFee3(int maxFee3) {
        this.maxFee3 = maxFee3;
    }

    public int getUnitPrice4() {
        return unitPrice4;
    }

    public void setUnitPrice4(int unitPrice4) {
        this.unitPrice4 = unitPrice4;
    }

    public int getStartPrice4() {
        return startPrice4;
    }

    public void setStartPrice4(int startPrice4) {
        this.startPrice4 = startPrice4;
    }

    public int getUnitKmPrice4() {
        return unitKmPrice4;
    }

    public void setUnitKmPrice4(int unitKmPrice4) {
        this.unitKmPrice4 = unitKmPrice4;
    }

}
