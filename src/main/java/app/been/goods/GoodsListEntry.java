/*
 * Holds a goods-list response: a result code and a list of type code and name pairs.
 */
package app.been.goods;

import java.util.List;

/**
 * GoodsList 商品列表实体类
 */

public class GoodsListEntry {

    private List<GoodsListBean> GoodsList;
    private String ResultCD;

    public List<GoodsListBean> getGoodsList() {
        return GoodsList;
    }

    public String getResultCD() {
        return ResultCD;
    }

    public void setGoodsList(List<GoodsListBean> GoodsList) {
        this.GoodsList = GoodsList;
    }

    public void setResultCD(String ResultCD) {
        this.ResultCD = ResultCD;
    }

    public static class GoodsListBean {

        private String TypeCode;
        private String Name;

        /**
         * This is the only constructor, so each bean gets its type code and name up front; the
         * setters can change them later.
         */
        public GoodsListBean(String typeCode, String name) {
            TypeCode = typeCode;
            Name = name;
        }

        public String getName() {
            return Name;
        }

        public String getTypeCode() {
            return TypeCode;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public void setTypeCode(String TypeCode) {
            this.TypeCode = TypeCode;
        }

        @Override
        public String toString() {
            // Prints both fields in quotes, for example GoodsListBean{TypeCode='X', Name='Y'}.
            return "GoodsListBean{" +
                    "TypeCode='" + TypeCode + '\'' +
                    ", Name='" + Name + '\'' +
                    '}';
        }
    }
}
