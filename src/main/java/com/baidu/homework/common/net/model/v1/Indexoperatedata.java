/*
 * Describes one request to the indexoperatedatav4 endpoint and the page data it returns. Callers
 * build the nested Input through buildInput with a grade and a skipModuleType. Input stores the
 * path, method code 0 and this outer class in the InputBase fields, and exposes the two values
 * both as a parameter map and as a URL-style string. The outer class holds the reply: a few
 * top-level values plus one nested struct or list per page block, each block type with its own
 * item classes. Every constructor sets its fields to empty strings, zeros and new empty lists, and
 * the outer constructor creates one empty object per struct block, so none of those block fields
 * is null on a new object.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.livecommon.LiveCommonManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * indexoperatedatav4 维护页面运营数据
 *
 */
public class Indexoperatedata implements Serializable {

	/**
	 * The constructor is private, so instances come only from buildInput. grade and skipModuleType
	 * stay public and can be changed after building; toString and getParams read the fields on
	 * each call, so they pick up such changes.
	 */
	public static class Input extends InputBase {

		//年级ID
		public int grade;

		//请求模块类型，0为首页，1为班课详情页面
		public int skipModuleType;

		/**
		 * @param grade
		 * 年级ID
		 * @param skipModuleType
		 * 请求模块类型，0为首页，1为班课详情页面
		 * @return build the Input object
		 */
		public static Input buildInput(int grade, int skipModuleType) {
			// Passes both ints through unchanged with no range check, so any value, including a
			// negative one, is sent as given.
			return new Input(grade, skipModuleType);
		}

		/**
		 * Sets the InputBase fields before copying the arguments. The path here is written again,
		 * separately, in toString, which does not read __url, so a path change must be made in
		 * both places.
		 */
		private Input(int grade, int skipModuleType) {
			// Stores this outer class in __aClass, the same field PostRequestModelInput fills from
			// the result class its caller passes.
			__aClass = Indexoperatedata.class;
			__url = "/goods/na/course/indexoperatedatav4";
			// Method code 0 as read by InputBase; Picture.Input in this package sets 1 instead.
			__method = 0;

			this.grade = grade;
			this.skipModuleType = skipModuleType;
		}

		/**
		 * Joins the user agent, the fixed path and both values, with a leading ampersand after the
		 * question mark. Example: grade 3 and skipModuleType 0 give the user agent followed by
		 * /goods/na/course/indexoperatedatav4?&grade=3&skipModuleType=0.
		 */
		@Override
		public String toString() {
			return LiveCommonManager.getUserAgent() + "/goods/na/course/indexoperatedatav4?" + "&grade=" + grade + "&skipModuleType=" + skipModuleType;
		}

		/**
		 * Builds a new map on each call, so a caller can add entries without touching the fields.
		 * Both ints are boxed to Integer as map values, and the keys match the names used in
		 * toString.
		 */
		@Override
		public Map<String, Object> getParams() {
			Map<String, Object> data = new HashMap<String, Object>();

			data.put("grade", grade);

			data.put("skipModuleType", skipModuleType);


			return data;
		}
	}

	
	//命中预缓存文件，1表示命中，0为非命中，正常请求  註解：int 
    public int cache_inadvance_hit = 0;

    //模块跳转地址 註解：string 
    public String searchUrl = "";

    //1-4.M  1-M.B 或者是 2-M 其中一个 註解：int 
    public int jumpType = 0;

    //推荐体验课数据 註解：struct 
    public TrialCourse trialCourse;
    /**
     * Trial-course block with its own jump data and tag ids plus a list of SubCourselistItem
     * entries. Like every nested type here it implements Serializable; the outer Serializable
     * class holds it as a field, and Java serialization of the outer object would throw
     * NotSerializableException otherwise.
     */
    public static class TrialCourse implements Serializable {
    
        //直接输出跳转class的moduleName接口 註解：string 
        public String conditionData = "";

        //课程列表 註解：array - struct 
        public List<SubCourselistItem> subCourselist = new ArrayList<SubCourselistItem>();
        /**
         * One course entry of the trial block. teacherUid is a long while skuId and jumpType are
         * int, so only teacherUid can hold an id beyond the int range.
         */
        public static class SubCourselistItem implements Serializable {
        
            //直接输出跳转class的moduleName接口 註解：string 
            public String conditionData = "";

            //跳转地址 註解：string 
            public String jumpUrl = "";

            //1-送你听课（录播课）C-M  2-送你一节课 B-M 註解：number 
            public int jumpType = 0;

            //skuId  註解：number 
            public int skuId = 0;

            //课程名称  註解：string 
            public String courseName = "";

            //课程上线时间  註解：string 
            public String onlineTime = "";

            //科目名称  註解：string 
            public String subjectName = "";

            //老师头像链接地址  註解：string 
            public String teacherAvatar = "";

            //老师昵称  註解：string 
            public String teacherName = "";

            //老师id    註解：number 
            public long teacherUid = 0;

            /**
             * Reassigns every field to the value its initializer already gave, so a new item has
             * empty strings and zero ids. Changing a default means editing both the initializer
             * and this body.
             */
            public SubCourselistItem() {
    
                 conditionData = "";
    
                 jumpUrl = "";
    
                 jumpType = 0;
    
                 skuId = 0;
    
                 courseName = "";
    
                 onlineTime = "";
    
                 subjectName = "";
    
                 teacherAvatar = "";
    
                 teacherName = "";
    
                 teacherUid = 0;
    
            }
        }
        //跳转地址 註解：string 
        public String jumpUrl = "";

        //1-送你听课（录播课）C-M  2-送你一节课 B-M 註解：number 
        public int jumpType = 0;

        //背景图链接地址 註解：string 
        public String backgroundImg = "";

        //来源渠道   註解：string 
        public String fr = "";

        //来源 註解：string 
        public String lastfrom = "";

        //推荐体验课tagId 註解：number 
        public int tagId = 0;

        //推荐体验课blockId 註解：number 
        public int blockId = 0;

        //班课标题 註解：string 
        public String title = "";

        /**
         * Replaces subCourselist with a new empty ArrayList, so every TrialCourse owns its own
         * list. Adding to one instance's list never shows up in another.
         */
        public TrialCourse() {

             conditionData = "";

             subCourselist = new ArrayList<SubCourselistItem>();

             jumpUrl = "";

             jumpType = 0;

             backgroundImg = "";

             fr = "";

             lastfrom = "";

             tagId = 0;

             blockId = 0;

             title = "";

        }
    }
    //班课头部banner列表 註解：array - struct 
    public List<BannerListItem> bannerList = new ArrayList<BannerListItem>();
    /**
     * One entry of bannerList. Its ten fields are flat strings and ints with no nested list, so
     * copying an item's fields one by one copies it completely.
     */
    public static class BannerListItem implements Serializable {
    
        //Banner图片地址  註解：string 
        public String bannerImage = "";

        //1-数据  2-直接提供跳转地址 註解：number 
        public int skipType = 0;

        //直接输出跳转class的moduleName接口  註解：string 
        public String conditionData = "";

        //标签Id（条件跳转类型为1时必取）  註解：number 
        public int tagId = 0;

        //blockId（条件跳转类型为1时可取）  註解：number 
        public int blockId = 0;

        //来源渠道 註解：string 
        public String lastfrom = "";

        //来源页面  註解：string 
        public String fr = "";

        //跳转地址  註解：string 
        public String jumpUrl = "";

        //视频地址  註解：string 
        public String videoUrl = "";

        //短视频地址  註解：string 
        public String shortVideoUrl = "";

        /**
         * Gives the same defaults as the initializers. An item that is never filled therefore
         * reads skipType 0, which is neither of the two values listed for that field.
         */
        public BannerListItem() {

             bannerImage = "";

             skipType = 0;

             conditionData = "";

             tagId = 0;

             blockId = 0;

             lastfrom = "";

             fr = "";

             jumpUrl = "";

             videoUrl = "";

             shortVideoUrl = "";

        }
    }
    //版块列表 註解：array - struct 
    public List<TangDouBlockItem> tangDouBlock = new ArrayList<TangDouBlockItem>();
    /**
     * One entry of the tangDouBlock list. Its skipType is a separate field from
     * BannerListItem.skipType, and the notes on the two fields list different values, so code that
     * handles one cannot be reused for the other unchanged.
     */
    public static class TangDouBlockItem implements Serializable {
    
        //icon的url地址 註解：string 
        public String iconUrl = "";

        //直接输出跳转class的moduleName接口  註解：string 
        public String conditionData = "";

        //标签名称   註解：string 
        public String tagName = "";

        //标签背景地址   註解：string 
        public String tagBackgroundUrl = "";

        //标签Id    註解：number 
        public int tagId = 0;

        //blockId  註解：number 
        public int blockId = 0;

        //来源渠道  註解：string 
        public String lastfrom = "";

        //来源页面  註解：string 
        public String fr = "";

        //跳转地址  註解：string 
        public String jumpUrl = "";

        //跳转类型，（0--直接跳转；1--web；2--apk）   註解：number 
        public int skipType = 0;

        //是否跳转sku页，0为不跳转   註解：number 
        public int isSpuPage = 0;

        //标题  註解：string 
        public String title = "";

        /**
         * Resets all twelve fields to empty strings or zero; isSpuPage and skipType therefore both
         * start at 0.
         */
        public TangDouBlockItem() {

             iconUrl = "";

             conditionData = "";

             tagName = "";

             tagBackgroundUrl = "";

             tagId = 0;

             blockId = 0;

             lastfrom = "";

             fr = "";

             jumpUrl = "";

             skipType = 0;

             isSpuPage = 0;

             title = "";

        }
    }
    //广告投放位 註解：struct 
    public AdData adData;
    /**
     * A single ad card rather than a list: the outer class holds one instance, created empty by
     * the outer constructor. The two proportion fields are ints that both default to 0.
     */
    public static class AdData implements Serializable {
    
        //广告id    註解：number 
        public int adId = 0;

        //卡片名称  註解：string 
        public String name = "";

        //跳转类型  註解：number 
        public int clickType = 0;

        //跳转地址  註解：string 
        public String clickUrl = "";

        //卡片图片  註解：string 
        public String cardImg = "";

        //卡片高的比例  註解：number 
        public int hightProportion = 0;

        //卡片宽的比例  註解：number 
        public int widthProportion = 0;

        //来源  註解：string 
        public String lastfrom = "";

        //来源页面  註解：string 
        public String fr = "";

        /**
         * Resets the nine fields; adId and clickType start at 0 and every string starts empty.
         */
        public AdData() {

             adId = 0;

             name = "";

             clickType = 0;

             clickUrl = "";

             cardImg = "";

             hightProportion = 0;

             widthProportion = 0;

             lastfrom = "";

             fr = "";

        }
    }
    //新生礼包 註解：struct 
    public FreshStudentGift freshStudentGift;
    /**
     * New-student gift card holding a page address, an HTML string, lastfrom, fr and an int
     * height. Both text fields can be set on the same instance; nothing in this class chooses
     * between them.
     */
    public static class FreshStudentGift implements Serializable {
    
        //活动H5地址  註解：string 
        public String webUrl = "";

        //H5内容  註解：string 
        public String webHtml = "";

        //卡片来源地址  註解：string 
        public String lastfrom = "";

        //卡片来源页面  註解：string 
        public String fr = "";

        //高度  註解：number 
        public int height = 0;

        /**
         * Resets all five fields; height starts at 0 until the reply supplies one.
         */
        public FreshStudentGift() {

             webUrl = "";

             webHtml = "";

             lastfrom = "";

             fr = "";

             height = 0;

        }
    }
    //露营视频块 註解：struct 
    public VideoBlock videoBlock;
    /**
     * Video block made of a title and a list of VideosItem. The outer constructor creates one
     * empty instance, so reading videoBlock.videos on a new object gives an empty list, not a
     * null.
     */
    public static class VideoBlock implements Serializable {
    
        //课程科目标题  註解：string 
        public String blockTitle = "";

        //露营视频地址 註解：array - struct 
        public List<VideosItem> videos = new ArrayList<VideosItem>();
        /**
         * One video entry: address, cover, two title lines, the tagId and blockId pair, and
         * lastfrom and fr.
         */
        public static class VideosItem implements Serializable {
        
            //视频地址  註解：string 
            public String videoUrl = "";

            //视频封面图  註解：string 
            public String coverImg = "";

            //视频主标题  註解：string 
            public String videoMainTitle = "";

            //视频副标题  註解：string 
            public String videoSubTitle = "";

            //标签id  註解：number 
            public int tagId = 0;

            //blockId  註解：number 
            public int blockId = 0;

            //来源地址  註解：string 
            public String lastfrom = "";

            //来源页面  註解：string 
            public String fr = "";

            public VideosItem() {

                 videoUrl = "";

                 coverImg = "";

                 videoMainTitle = "";

                 videoSubTitle = "";

                 tagId = 0;

                 blockId = 0;

                 lastfrom = "";

                 fr = "";

            }
        }
        /**
         * Replaces videos with a new empty list, so a fresh block reports size 0.
         */
        public VideoBlock() {

             blockTitle = "";

             videos = new ArrayList<VideosItem>();

        }
    }
    //师资展示块 註解：struct 
    public TeacherShowBlock teacherShowBlock;
    /**
     * Teacher block: a title, a link to more teachers, a list of TeacherListItem and
     * teacherDetailUrl. The last of these is declared after the nested item class, and the
     * constructor below resets it together with the other three.
     */
    public static class TeacherShowBlock implements Serializable {
    
        //课程科目标题  註解：string 
        public String blockTitle = "";

        //跳转名师专区 註解：string 
        public String skipMoreUrl = "";

        //师资展示块 註解：array - struct 
        public List<TeacherListItem> teacherList = new ArrayList<TeacherListItem>();
        /**
         * One teacher entry. teacherUid is a long, matching SubCourselistItem.teacherUid, and
         * hasIcon is an int flag that starts at 0.
         */
        public static class TeacherListItem implements Serializable {
        
            //老师头像  註解：string 
            public String teacherAvatar = "";

            //老师姓名  註解：string 
            public String teacherName = "";

            //老师uid  註解：number 
            public long teacherUid = 0;

            //老师所教科目  註解：string 
            public String subject = "";

            //老师荣誉介绍  註解：string 
            public String teacherDesc = "";

            //标签id  註解：number 
            public int tagId = 0;

            //blockId  註解：number 
            public int blockId = 0;

            //来源  註解：string 
            public String lastfrom = "";

            //来源页面  註解：string 
            public String fr = "";

            //老师寄语  註解：string 
            public String teacherSayDesc = "";

            //是否展示icon，1-展示 0-不展示 註解：number 
            public int hasIcon = 0;

            /**
             * Resets all eleven fields to empty strings or zero.
             */
            public TeacherListItem() {

                 teacherAvatar = "";

                 teacherName = "";

                 teacherUid = 0;

                 subject = "";

                 teacherDesc = "";

                 tagId = 0;

                 blockId = 0;

                 lastfrom = "";

                 fr = "";

                 teacherSayDesc = "";

                 hasIcon = 0;

            }
        }
        //老师详情跳转地址，拼接老师uid    註解：string 
        public String teacherDetailUrl = "";

        /**
         * Resets all four block fields and gives teacherList its own new list.
         */
        public TeacherShowBlock() {

             blockTitle = "";

             skipMoreUrl = "";

             teacherList = new ArrayList<TeacherListItem>();

             teacherDetailUrl = "";

        }
    }
    //班课选课 註解：struct 
    public BanCourseCardBlock banCourseCardBlock;
    /**
     * Course-card block: a title, an int hasMore and a list of this block's own CardListItem type.
     */
    public static class BanCourseCardBlock implements Serializable {
    
        //课程科目标题  註解：string 
        public String blockTitle = "";

        //显示更多列表  註解：number 
        public int hasMore = 0;

        //课程列表 註解：array - struct 
        public List<CardListItem> cardList = new ArrayList<CardListItem>();
        /**
         * Shares its simple name and the same eighteen field names with
         * SpecialCardBlock.CardListItem, but it is a separate class. Code outside the block must
         * write BanCourseCardBlock.CardListItem, and an item of one type cannot be put in the
         * other block's list. price is text such as 899, so arithmetic on it needs parsing first,
         * and the empty default would fail Integer.parseInt.
         */
        public static class CardListItem implements Serializable {
        
            //标签Id  註解：number 
            public int tagId = 0;

            //blockId（条件跳转类型为1时可取）   註解：number 
            public int blockId = 0;

            //课程类型（1-单独课程；2：组合课程）  註解：number 
            public int courseType = 0;

            //来源渠道  註解：string 
            public String lastfrom = "";

            //来源页面  註解：string 
            public String fr = "";

            //标题 註解：string 
            public String title = "";

            //直接输出跳转class的moduleName接口    註解：string 
            public String conditionData = "";

            //课程描述，4节小学数学、7节小学语文 註解：string 
            public String cardDesc = "";

            //分享标签名称 註解：string 
            public String cardTagName = "";

            //分享标签Id 註解：number 
            public int cardTagId = 0;

            //显示在价格上方，爆文提实惠、请更多的家长上车 註解：string 
            public String priceDesc = "";

            //价格，899  註解：string 
            public String price = "";

            //价格单位，元/科、元/门 註解：string 
            public String priceUnit = "";

            //价格单位之后文案，爆文提实惠！ 註解：string 
            public String priceTailText = "";

            //分享标签链接  註解：string 
            public String hotTagUrl = "";

            //跳转类型 註解：int 
            public int jumpType = 0;

            //跳转链接地址 註解：string 
            public String jumpUrl = "";

            //老师头像信息 註解：array 
            public List<Object> teacherInfoList = new ArrayList<Object>();

            /**
             * Resets all eighteen fields; teacherInfoList gets a new list of its own.
             */
            public CardListItem() {

                 tagId = 0;

                 blockId = 0;

                 courseType = 0;

                 lastfrom = "";

                 fr = "";

                 title = "";

                 conditionData = "";

                 cardDesc = "";

                 cardTagName = "";

                 cardTagId = 0;

                 priceDesc = "";

                 price = "";

                 priceUnit = "";

                 priceTailText = "";

                 hotTagUrl = "";

                 jumpType = 0;

                 jumpUrl = "";

                 // The list's element type is Object, so a reader must cast each entry. For the
                 // outer object to serialize, every entry must itself be Serializable.
                 teacherInfoList = new ArrayList<Object>();

            }
        }
        /**
         * Resets blockTitle and hasMore and gives cardList a new empty list.
         */
        public BanCourseCardBlock() {

             blockTitle = "";

             hasMore = 0;

             cardList = new ArrayList<CardListItem>();

        }
    }
    //广告块 註解：struct 
    public AdvertisementBlock advertisementBlock;
    /**
     * Advertisement block: background image, jump address, int width and height, the tagId and
     * blockId pair, and lastfrom and fr. Width and height both start at 0.
     */
    public static class AdvertisementBlock implements Serializable {
    
        //版块背景图 註解：string 
        public String backGroundImg = "";

        //跳转地址  註解：string 
        public String jumpUrl = "";

        //宽 註解：number 
        public int width = 0;

        //高 註解：number 
        public int height = 0;

        //广告标签tagId  註解：number 
        public int tagId = 0;

        //广告blockId  註解：number 
        public int blockId = 0;

        //来源 註解：string 
        public String lastfrom = "";

        //来源页面 註解：string 
        public String fr = "";

        /**
         * Resets all eight fields to empty strings or zero.
         */
        public AdvertisementBlock() {

             backGroundImg = "";

             jumpUrl = "";

             width = 0;

             height = 0;

             tagId = 0;

             blockId = 0;

             lastfrom = "";

             fr = "";

        }
    }
    //神卡精选块 註解：struct 
    public SpecialCardBlock specialCardBlock;
    /**
     * Has the same three fields as BanCourseCardBlock but declares its own CardListItem class, so
     * the two blocks' lists hold different types.
     */
    public static class SpecialCardBlock implements Serializable {
    
        //课程科目标题  註解：string 
        public String blockTitle = "";

        //显示更多列表  註解：number 
        public int hasMore = 0;

        //课程列表 註解：array - struct 
        public List<CardListItem> cardList = new ArrayList<CardListItem>();
        /**
         * Has the same field names and defaults as BanCourseCardBlock.CardListItem, declared in a
         * different order; lastfrom, fr and courseType come before title here.
         */
        public static class CardListItem implements Serializable {
        
            //标签Id  註解：number 
            public int tagId = 0;

            //blockId（条件跳转类型为1时可取）   註解：number 
            public int blockId = 0;

            //课程来源地址  註解：string 
            public String lastfrom = "";

            //课程来源页面  註解：string 
            public String fr = "";

            //课程类型（1-单独课程；2：组合课程）  註解：number 
            public int courseType = 0;

            //标题 註解：string 
            public String title = "";

            //直接输出跳转class的moduleName接口    註解：string 
            public String conditionData = "";

            //课程描述，4节小学数学、7节小学语文 註解：string 
            public String cardDesc = "";

            //分享标签 註解：string 
            public String cardTagName = "";

            //标签Id  註解：number 
            public int cardTagId = 0;

            //显示在价格上方，爆文提实惠、请更多的家长上车 註解：string 
            public String priceDesc = "";

            //价格，899  註解：string 
            public String price = "";

            //价格单位，元/科、元/门 註解：string 
            public String priceUnit = "";

            //价格单位之后文案，爆文提实惠！ 註解：string 
            public String priceTailText = "";

            //分享标签链接  註解：string 
            public String hotTagUrl = "";

            //跳转类型   註解：int 
            public int jumpType = 0;

            //跳转链接地址  註解：string 
            public String jumpUrl = "";

            //老师头像信息 註解：array 
            public List<Object> teacherInfoList = new ArrayList<Object>();

            /**
             * Resets all eighteen fields, in this class's declaration order.
             */
            public CardListItem() {

                 tagId = 0;

                 blockId = 0;

                 lastfrom = "";

                 fr = "";

                 courseType = 0;

                 title = "";

                 conditionData = "";

                 cardDesc = "";

                 cardTagName = "";

                 cardTagId = 0;

                 priceDesc = "";

                 price = "";

                 priceUnit = "";

                 priceTailText = "";

                 hotTagUrl = "";

                 jumpType = 0;

                 jumpUrl = "";

                 teacherInfoList = new ArrayList<Object>();

            }
        }
        /**
         * Resets blockTitle and hasMore and gives cardList a new empty list.
         */
        public SpecialCardBlock() {

             blockTitle = "";

             hasMore = 0;

             cardList = new ArrayList<CardListItem>();

        }
    }
    //盘课体验课 註解：struct 
    public Bankeing bankeing;
    /**
     * Block with a title, a subtitle and a list of ExoerienceListItem. The list type's name is
     * spelled as it stands, so references must use that spelling.
     */
    public static class Bankeing implements Serializable {
    
        //标题 註解：string 
        public String title = "";

        //副标题 註解：string 
        public String subtitle = "";

        //体验课列表配置 註解：array - struct 
        public List<ExoerienceListItem> exoerienceList = new ArrayList<ExoerienceListItem>();
        /**
         * One entry: experienceId is a long, imgType an int, and the rest are strings including
         * landingPageUrl.
         */
        public static class ExoerienceListItem implements Serializable {
        
            //体验课id 註解：long 
            public long experienceId = 0;

            //课程描述 註解：string 
            public String courseDesc = "";

            //听课次数描述1.5w人已听课 註解：string 
            public String listenTimesDesc = "";

            //听课状态描述0.5折听课 註解：string 
            public String listenStatusDesc = "";

            //背景图 註解：string 
            public String backgroundImg = "";

            //图片类型1：横向 2纵向 註解：int 
            public int imgType = 0;

            //来源 註解：string 
            public String fr = "";

            //来源 註解：string  
            public String lastfrom = "";

            //课程落地页跳转地址 註解：string 
            public String landingPageUrl = "";

            /**
             * Resets all nine fields; experienceId and imgType start at 0.
             */
            public ExoerienceListItem() {

                 experienceId = 0;

                 courseDesc = "";

                 listenTimesDesc = "";

                 listenStatusDesc = "";

                 backgroundImg = "";

                 imgType = 0;

                 fr = "";

                 lastfrom = "";

                 landingPageUrl = "";

            }
        }
        /**
         * Only the list is reassigned here. title and subtitle keep the empty strings their
         * initializers set, because field initializers run before a constructor body.
         */
        public Bankeing() {

            exoerienceList = new ArrayList<ExoerienceListItem>();

        }
    }
    //班课选购 註解：array - struct 
    public List<SpuBanCourseCardBlockItem> spuBanCourseCardBlock = new ArrayList<SpuBanCourseCardBlockItem>();
    /**
     * spuBanCourseCardBlock is a list of these, whereas banCourseCardBlock is one struct. Here the
     * ids are named tangdouTagId and tangdouBlockId, while its CardCourseListItem entries use
     * tagId and blockId.
     */
    public static class SpuBanCourseCardBlockItem implements Serializable {
    
        //版块标题 註解：string 
        public String blockTitle = "";

        //直接输出跳转class的moduleName接口    註解：string 
        public String conditionData = "";

        //标签id 註解：number 
        public int tangdouTagId = 0;

        //blockId 註解：number 
        public int tangdouBlockId = 0;

        //是否有更多的课程 註解：number 
        public int hasMore = 0;

        //跳转类型 註解：number 
        public int jumpType = 0;

        //跳转地址 註解：string 
        public String jumpUrl = "";

        //每个模块下的课程信息 註解：array - struct 
        public List<CardCourseListItem> cardCourseList = new ArrayList<CardCourseListItem>();
        /**
         * Holds the eighteen CardListItem fields plus cardType, nineteen in all; it is a third,
         * separate class, so it does not interchange with either CardListItem.
         */
        public static class CardCourseListItem implements Serializable {
        
            //标签Id 註解：number 
            public int tagId = 0;

            //tangdouBlockId 註解：number 
            public int blockId = 0;

            //课程类型（1-单独课程；2：组合课程）  註解：number 
            public int courseType = 0;

            //课程来源地址  註解：string 
            public String lastfrom = "";

            //课程来源页面  註解：string 
            public String fr = "";

            //标题 註解：string 
            public String title = "";

            //模块 註解：string 
            public String conditionData = "";

            //第一行文案 課程描述，4节小学数学、7节小学语文 註解：string 
            public String cardDesc = "";

            //第二行信息 冲刺预习，标签名 註解：string 
            public String cardTagName = "";

            //第二行信息 冲刺预习，id值 註解：number 
            public int cardTagId = 0;

            //第二行信息 爆文提实惠、请更多的家长上车～，官方课可灵活设置 註解：string 
            public String priceDesc = "";

            //第二行信息 799元  註解：string 
            public String price = "";

            //第二行信息 /科，/门，/年  註解：string 
            public String priceUnit = "";

            //第二行信息 (省203元)  註解：string 
            public String priceTailText = "";

            //第二行信息 热门标记入口 註解：string 
            public String hotTagUrl = "";

            //老师头像信息 註解：array 
            public List<Object> teacherInfoList = new ArrayList<Object>();

            //类型 1二期正常课程  (微知课程)2 科目体验课  註解：int 
            public int cardType = 0;

            //跳转类型 註解：int 
            public int jumpType = 0;

            //跳转地址 註解：string 
            public String jumpUrl = "";

            /**
             * Resets all nineteen fields; cardType and jumpType start at 0 and teacherInfoList
             * gets a new list.
             */
            public CardCourseListItem() {

                 tagId = 0;

                 blockId = 0;

                 courseType = 0;

                 lastfrom = "";

                 fr = "";

                 title = "";

                 conditionData = "";

                 cardDesc = "";

                 cardTagName = "";

                 cardTagId = 0;

                 priceDesc = "";

                 price = "";

                 priceUnit = "";

                 priceTailText = "";

                 hotTagUrl = "";

                 teacherInfoList = new ArrayList<Object>();

                 cardType = 0;

                 jumpType = 0;

                 jumpUrl = "";

            }
        }
        /**
         * Resets the seven scalar fields and gives cardCourseList a new empty list.
         */
        public SpuBanCourseCardBlockItem() {

             blockTitle = "";

             conditionData = "";

             tangdouTagId = 0;

             tangdouBlockId = 0;

             hasMore = 0;

             jumpType = 0;

             jumpUrl = "";

             cardCourseList = new ArrayList<CardCourseListItem>();

        }
    }
    //购物车快速购买入口 註解：string 
    public String shoppingCartUrl = "";

    /**
     * The struct block fields have no initializer, so these assignments are what keep trialCourse
     * through bankeing non-null on a new object. The list fields are replaced with new empty lists
     * even though their initializers already created one.
     */
    public Indexoperatedata() {

		this.cache_inadvance_hit = 0;

		this.searchUrl = "";

		this.jumpType = 0;

		// Each struct block is built by its own constructor, which in turn creates its inner
		// lists, so nested lists such as trialCourse.subCourselist also start empty.
		this.trialCourse = new TrialCourse();

		this.bannerList = new ArrayList<BannerListItem>();

		this.tangDouBlock = new ArrayList<TangDouBlockItem>();

		this.adData = new AdData();

		this.freshStudentGift = new FreshStudentGift();

		this.videoBlock = new VideoBlock();

		this.teacherShowBlock = new TeacherShowBlock();

		this.banCourseCardBlock = new BanCourseCardBlock();

		this.advertisementBlock = new AdvertisementBlock();

		this.specialCardBlock = new SpecialCardBlock();

		this.bankeing = new Bankeing();

		// Starts empty like bannerList and tangDouBlock; callers can iterate it at once without a
		// null check.
		this.spuBanCourseCardBlock = new ArrayList<SpuBanCourseCardBlockItem>();

		this.shoppingCartUrl = "";

	}
}
