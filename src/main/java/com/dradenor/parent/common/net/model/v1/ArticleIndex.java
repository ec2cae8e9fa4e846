/*
 * Describes the paged article index response and the request that fetches one page of it. The
 * response combines columns, a flat article list, inner banners and a top-level hasMore flag, and
 * each column has its own article list and hasMore flag. Input, created through buildInput, stores
 * page number pn, page size rn, gradeId and identity. It records the response class and path in
 * init and renders the four values as a parameter map or a query string.
 */
package com.dradenor.parent.common.net.model.v1;

import com.dradenor.parent.base.Config;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 获取文章列表
 *
 */
public class ArticleIndex implements java.io.Serializable {

    public List<ArticleColumnItem> articleColumn = new ArrayList<>();
    public List<ArticleListItem> articleList = new ArrayList<>();
    public List<InnerBannerItem> innerBanner = new ArrayList<>();
    public boolean hasMore = false;


    public static class InnerBannerItem implements java.io.Serializable {
        public String img = "";
        public String detailUrl = "";
    }

    public static class ArticleListItem implements java.io.Serializable {
        public String aid = "";
        public String title = "";
        public String img = "";
        /**
         * 描述
         */
        public String descStr = "";
        public int pageView = 0;
        public int favorNum = 0;
        public String detailUrl = "";
    }

    public static class ArticleColumnItem implements java.io.Serializable {
        public String cid = "";
        public String columnName = "";
        public String detailUrl = "";
        /**
         * Each column carries its own hasMore flag, independent of the top-level hasMore.
         */
        public boolean hasMore = false;
        public List<ColumnArticleListItem> columnArticleList = new ArrayList<>();


        /**
         * Has the same fields as ArticleListItem but is a separate type, so a field added to one
         * does not appear on the other.
         */
        public static class ColumnArticleListItem implements java.io.Serializable {
            public String aid = "";
            public String title = "";
            public String img = "";
            /**
             * 描述
             */
            public String descStr = "";
            public int pageView = 0;
            public int favorNum = 0;
            public String detailUrl = "";
        }
    }

    public static class Input extends InputBase {

        /**
         * Private: the four values are stored after init, in the same order as buildInput's
         * arguments.
         */
        private Input(int pn, int rn, int gradeId, int identity) {
            init();
            this.pn = pn;
            this.rn = rn;
            this.gradeId = gradeId;
            this.identity = identity;
        }

        /**
         * 接口URI
         */
        public static final String URL = "/parent/article/articleindex";

        /**
         * 设置返回类型、接口地址和请求方式
         */
        private void init() {
            // Sets the metadata that the InputBase fields carry; the path literal duplicates URL
            // and the literal in toString.
            this.__aClass = ArticleIndex.class;
            this.__url = "/parent/article/articleindex";
            this.__method = 1;
        }

        /**
         * 获取参数
         */
        @Override
        public Map<String, Object> getParams() {
            // The four keys here must match those in toString.
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("pn", pn);
            params.put("rn", rn);
            params.put("gradeId", gradeId);
            params.put("identity", identity);
            return params;
        }

        /**
         * 带参数的请求地址
         */
        @Override
        public String toString() {

            // For pn 1, rn 10, gradeId 3 and identity 2, this gives the host followed by
            // /parent/article/articleindex?&pn=1&rn=10&gradeId=3&identity=2.
            return Config.getHost() + "/parent/article/articleindex?&pn=" + pn + "&rn=" + rn + "&gradeId=" + gradeId + "&identity=" + identity;
        }

        /**
         * 页数
         */
        public int pn;

        /**
         * 每页个数
         */
        public int rn;

        /**
         * 年级id
         */
        public int gradeId;

        /**
         * 身份
         */
        public int identity;

        /**
         * 构造input对象
         *
         * @param pn       页数
         * @param rn       每页个数
         * @param gradeId  年级id
         * @param identity 身份
         */
        public static Input buildInput(int pn, int rn, int gradeId, int identity) {
            return new Input(pn, rn, gradeId, identity);
        }
    }
}
