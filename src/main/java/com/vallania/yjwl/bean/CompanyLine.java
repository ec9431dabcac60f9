/*
 * Scope for a logistics line's pricing; the outer class holds no fields. Its only member is
 * LineBean, which lists a start price plus three volume and three weight unit prices.
 */
package com.vallania.yjwl.bean;

import java.io.Serializable;

/**
 * 物流公司线路
 */
public class CompanyLine implements Serializable {

    /**
     * 线路计费规则
     */
    public static class LineBean implements Serializable {
        private String startPrice;//起步价
        /**
         * All prices are strings, so callers parse them before calculating; the 1–3 numbering is
         * positional and this class gives no ranges for the tiers.
         */
        private String unitVolumePrice1;
        private String unitVolumePrice2;
        private String unitVolumePrice3;
        private String unitWeightPrice1;
        private String unitWeightPrice2;
        private String unitWeightPrice3;

        public String getStartPrice() {
            return startPrice;
        }

        public String getUnitVolumePrice1() {
            return unitVolumePrice1;
        }

        public String getUnitVolumePrice2() {
            return unitVolumePrice2;
        }

        public String getUnitVolumePrice3() {
            return unitVolumePrice3;
        }

        public String getUnitWeightPrice1() {
            return unitWeightPrice1;
        }

        public String getUnitWeightPrice2() {
            return unitWeightPrice2;
        }

        public String getUnitWeightPrice3() {
            return unitWeightPrice3;
        }
    }
}
