/*
 * Response for the category list, holding rows of top-level categories. SonListBean adds nothing
 * of its own: it inherits every RowsBean field, sonList included, so a child can be handled
 * anywhere a RowsBean is expected.
 */
package com.zenbetro.factory.model.api.category;

import java.io.Serializable;
import java.util.List;

//分类列表
public class CategoryListRspModel implements Serializable {

    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean implements Serializable {

        private int id;
        private int pid;
        private String type;
        private String name;
        private String nickname;
        private String image;
        /**
         * Child entries are typed as SonListBean and inherit this field too, so a child's
         * getSonList returns null when the payload leaves the key out.
         */
        private List<SonListBean> sonList;

        public int getId() {
            return id;
        }

        public int getPid() {
            return pid;
        }

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getNickname() {
            return nickname;
        }

        public String getImage() {
            return image;
        }

        public List<SonListBean> getSonList() {
            return sonList;
        }

        // 子分类与一级分类同字段（接口不给子分类 sonList）
        public static class SonListBean extends RowsBean {
        }
    }
}
