/*
 * Holds a goods-details response: a result code and a list of goods. Each item describes one
 * tradable product with its codes, name, lot limits, fees and per-lot figures. Every member is a
 * plain getter or setter with no validation or derived values.
 */
package app.been.goods;

import java.util.List;

public class GoodsDetailsEntry {

    private String ResultCD;
    private List<GoodsListBean> GoodsList;

    public List<GoodsListBean> getGoodsList() {
        return GoodsList;
    }

    public String getResultCD() {
        return ResultCD;
    }

    /**
     * Stores the given list itself, so later changes made by the caller show through getGoodsList.
     */
    public void setGoodsList(List<GoodsListBean> GoodsList) {
        this.GoodsList = GoodsList;
    }

    public void setResultCD(String ResultCD) {
        this.ResultCD = ResultCD;
    }

    /**
     * Shares its simple name with GoodsListEntry.GoodsListBean, which has only a type code and a
     * name. Where both are in scope, refer to this one through its outer class so the two are not
     * mixed up.
     */
    public static class GoodsListBean {

        private int Category;
        /**
         * Close and deposit fees are int while open and deferred fees are double, so a fractional
         * close or deposit fee cannot be held here.
         */
        private int CloseChargeFee;
        private String Code;
        private int Sort;
        private double DeferredFee;
        private double ProfitPerUnit;
        private int Status;
        private String Name;
        private double AmountPerLot;
        /**
         * Nothing here makes sure MinLot does not exceed MaxLot, or that either one is positive.
         */
        private int MaxLot;
        /**
         * TypeCode and Code are separate strings, and this class does not relate one to the other.
         */
        private String TypeCode;
        private int DepositFee;
        /**
         * Weight is a String, unlike the numeric AmountPerLot and ProfitPerUnit, so it must be
         * parsed before any arithmetic.
         */
        private String Weight;
        private double OpenChargeFee;
        private int MinLot;

        public double getAmountPerLot() {
            return AmountPerLot;
        }

        public int getCategory() {
            return Category;
        }

        public int getCloseChargeFee() {
            return CloseChargeFee;
        }

        public String getCode() {
            return Code;
        }

        public double getDeferredFee() {
            return DeferredFee;
        }

        public int getDepositFee() {
            return DepositFee;
        }

        public int getMaxLot() {
            return MaxLot;
        }

        public int getMinLot() {
            return MinLot;
        }

        public String getName() {
            return Name;
        }

        public double getOpenChargeFee() {
            return OpenChargeFee;
        }

        public double getProfitPerUnit() {
            return ProfitPerUnit;
        }

        public int getSort() {
            return Sort;
        }

        public int getStatus() {
            return Status;
        }

        public String getTypeCode() {
            return TypeCode;
        }

        public String getWeight() {
            return Weight;
        }

        public void setAmountPerLot(double AmountPerLot) {
            this.AmountPerLot = AmountPerLot;
        }

        public void setCategory(int Category) {
            this.Category = Category;
        }

        public void setCloseChargeFee(int CloseChargeFee) {
            this.CloseChargeFee = CloseChargeFee;
        }

        public void setCode(String Code) {
            this.Code = Code;
        }

        public void setDeferredFee(double DeferredFee) {
            this.DeferredFee = DeferredFee;
        }

        public void setDepositFee(int DepositFee) {
            this.DepositFee = DepositFee;
        }

        public void setMaxLot(int MaxLot) {
            this.MaxLot = MaxLot;
        }

        public void setMinLot(int MinLot) {
            this.MinLot = MinLot;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public void setOpenChargeFee(double OpenChargeFee) {
            this.OpenChargeFee = OpenChargeFee;
        }

        public void setProfitPerUnit(double ProfitPerUnit) {
            this.ProfitPerUnit = ProfitPerUnit;
        }

        public void setSort(int Sort) {
            this.Sort = Sort;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public void setTypeCode(String TypeCode) {
            this.TypeCode = TypeCode;
        }

        public void setWeight(String Weight) {
            this.Weight = Weight;
        }
    }


}
