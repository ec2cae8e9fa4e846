/*
 * Holds fixed sample data for a landing page as string constants: a page object, a list of further
 * components, and a ready-made app link. Both JSON literals describe a tree of components. Each
 * has an id in u, a kind in cn, children in cl, and a pd block split into d for content and s for
 * a box of w, h, t and l. The class has no methods besides its private constructor, and no code
 * here links the three strings to one another, so each must be kept in step by hand.
 */
package com.dradenor.imp.constant;

/**
 * Final, with only static members and a private constructor, so it cannot be subclassed and no
 * outside code can create an instance. Every String field is a static final constant built only
 * from literals, so javac copies its value into each class that uses it. After changing a literal,
 * recompile those classes as well, or they keep the old text.
 */
public final class Test {

    /**
     * Private and empty, so the only instance is the one created for INSTANCE.
     */
    private Test() {

    }

    /**
     * INSTANCE has no state of its own because all data sits in static fields. Code that reaches
     * the constants through it sees exactly the values that Test.PAGE_CONTENT and the others give
     * directly.
     */
    public static final Test INSTANCE = new Test();

    /**
     * A single JSON object: the top-level fields pId, pt, aId, nsd and bg, the prefixes p1, p2, s1
     * and s2, then the component tree in cl. Image values hold {p2} and {s2} tokens whose names
     * match those top-level keys; the literal leaves them unexpanded. Boxes stack by t. The C
     * container is 10.56 high, and child 21 starts at t 3.92 with h 6.64, so 3.92 + 6.64 = 10.56
     * reaches the container's bottom edge. Child 22 has the same box as 21, and every box is 7.2
     * wide. The non-ASCII title compiles correctly only if the source is read as UTF-8.
     */
    public static final String PAGE_CONTENT = "{\n" +
            "    \"pId\": 22765472,\n" +
            "    \"pt\": \"【PRO】高一基础知识夯实班\",\n" +
            "    \"aId\": \"7250709568741056972\",\n" +
            "    \"nsd\": 1,\n" +
            "    \"bg\": \"#4BECFE\",\n" +
            "    \"p1\": \"https://cdn-one.example/uploadFile/\",\n" +
            "    \"p2\": \"https://cdn-two.example/assets/\",\n" +
            "    \"s1\": \"imageMogr2/format/webp/quality/70\",\n" +
            "    \"s2\": \"@f_webp,q_70\",\n" +
            "    \"cl\": [\n" +
            "        {\n" +
            "            \"u\": 19,\n" +
            "            \"cn\": \"C\",\n" +
            "            \"cl\": [\n" +
            "                {\n" +
            "                    \"u\": 20,\n" +
            "                    \"cn\": \"P\",\n" +
            "                    \"cl\": [],\n" +
            "                    \"pd\": {\n" +
            "                        \"d\": {\n" +
            "                            \"i\": \"{p2}52fd52a8-7de9-4b7b-8bd2-8c975c1c470e.jpg{s2}\",\n" +
            "                            \"iId\": 686691\n" +
            "                        },\n" +
            "                        \"s\": {\n" +
            "                            \"w\": 7.2,\n" +
            "                            \"h\": 3.94,\n" +
            "                            \"t\": 0,\n" +
            "                            \"l\": 0\n" +
            "                        }\n" +
            "                    }\n" +
            "                },\n" +
            "                {\n" +
            "                    \"u\": 21,\n" +
            "                    \"cn\": \"P\",\n" +
            "                    \"cl\": [],\n" +
            "                    \"pd\": {\n" +
            "                        \"d\": {\n" +
            "                            \"i\": \"{p2}bd3ffa70-84b8-4eb5-9705-e61c78dcaa7d.jpg{s2}\",\n" +
            "                            \"iId\": 689068\n" +
            "                        },\n" +
            "                        \"s\": {\n" +
            "                            \"w\": 7.2,\n" +
            "                            \"h\": 6.64,\n" +
            "                            \"t\": 3.92,\n" +
            "                            \"l\": 0\n" +
            "                        }\n" +
            "                    }\n" +
            "                },\n" +
            "                {\n" +
            "                    \"u\": 22,\n" +
            "                    \"cn\": \"P\",\n" +
            "                    \"cl\": [],\n" +
            "                    \"pd\": {\n" +
            "                        \"d\": {\n" +
            "                            \"i\": \"{p2}dd0d0978-b417-4f25-bdee-3bd0e9172ecc.gif\",\n" +
            "                            \"iId\": 689075\n" +
            "                        },\n" +
            "                        \"s\": {\n" +
            "                            \"w\": 7.2,\n" +
            "                            \"h\": 6.64,\n" +
            "                            \"t\": 3.92,\n" +
            "                            \"l\": 0\n" +
            "                        }\n" +
            "                    }\n" +
            "                }\n" +
            "            ],\n" +
            "            \"pd\": {\n" +
            "                \"d\": {\n" +
            "                    \"bg\": \"\"\n" +
            "                },\n" +
            "                \"s\": {\n" +
            "                    \"w\": 7.2,\n" +
            "                    \"h\": 10.56\n" +
            "                }\n" +
            "            }\n" +
            "        }\n" +
            "    ]\n" +
            "}";

    /**
     * Unlike PAGE_CONTENT, this literal is a JSON array at the top level, so it does not parse
     * into the same object shape. The entries vary in form. u is a number in most entries but a
     * string ("231", "192") in the T entries, T entries have no cl key, the F entry carries url
     * and h instead of pd, and the R entry has no d. The SA entry's sId 25531753 and sc 3 reappear
     * in the PA entry's sd list, and the F url holds the pId 22765472 from PAGE_CONTENT. Each H
     * box lies inside its P parent: under 25, t 1.86 + h 10.96 = 12.82 ≤ 17.28 and l 0.62 + w 5.98
     * = 6.6 ≤ 7.2.
     */
    public static final String LAST_PAGE_CONTENT = "[\n" +
            "    {\n" +
            "        \"u\": 23,\n" +
            "        \"cn\": \"SA\",\n" +
            "        \"cl\": [],\n" +
            "        \"pd\": {\n" +
            "            \"d\": {\n" +
            "                \"sId\": 25531753,\n" +
            "                \"st\": \"progress\",\n" +
            "                \"pti\": \"体验价\",\n" +
            "                \"sc\": 3,\n" +
            "                \"sti\": \"热卖中，速抢\"\n" +
            "            },\n" +
            "            \"s\": {}\n" +
            "        }\n" +
            "    },\n" +
            "    {\n" +
            "        \"u\": \"231\",\n" +
            "        \"cn\": \"T\",\n" +
            "        \"pd\": {\n" +
            "            \"s\": {},\n" +
            "            \"d\": {\n" +
            "                \"te\": \"我是一个普通文字组件【PRO】，文字内容。\",\n" +
            "                \"bg\": \"#f0f1f5\",\n" +
            "                \"fs\": 28,\n" +
            "                \"cr\": \"#333333\",\n" +
            "                \"ib\": 1,\n" +
            "                \"ta\": \"l\",\n" +
            "                \"lh\": 2,\n" +
            "                \"mx\": 0.5,\n" +
            "                \"my\": 1\n" +
            "            }\n" +
            "        }\n" +
            "    },\n" +
            "    {\n" +
            "        \"u\": 191,\n" +
            "        \"cn\": \"C\",\n" +
            "        \"cl\": [\n" +
            "            {\n" +
            "                \"u\": \"192\",\n" +
            "                \"cn\": \"T\",\n" +
            "                \"pd\": {\n" +
            "                    \"s\": {\n" +
            "                        \"t\": 0.37,\n" +
            "                        \"l\": 0.48,\n" +
            "                        \"w\": 5.52,\n" +
            "                        \"h\": 2.5\n" +
            "                    },\n" +
            "                    \"d\": {\n" +
            "                        \"te\": \"我是一个普通文字组件【PRO】，文字内容。\",\n" +
            "                        \"bg\": \"#f0f1f5\",\n" +
            "                        \"fs\": 28,\n" +
            "                        \"cr\": \"#333333\",\n" +
            "                        \"ib\": 1,\n" +
            "                        \"ta\": \"l\",\n" +
            "                        \"lh\": 2,\n" +
            "                        \"mx\": 0.5,\n" +
            "                        \"my\": 1\n" +
            "                    }\n" +
            "                }\n" +
            "            }\n" +
            "        ],\n" +
            "        \"pd\": {\n" +
            "            \"d\": {\n" +
            "                \"bg\": \"\"\n" +
            "            },\n" +
            "            \"s\": {\n" +
            "                \"w\": 7.2,\n" +
            "                \"h\": 10.56\n" +
            "            }\n" +
            "        }\n" +
            "    },\n" +
            "    {\n" +
            "        \"u\": 24,\n" +
            "        \"cn\": \"F\",\n" +
            "        \"url\": \"https://pages.example/22765472-small.html?sourceType=2\",\n" +
            "        \"h\": 3.72\n" +
            "    },\n" +
            "    {\n" +
            "        \"u\": 25,\n" +
            "        \"cn\": \"P\",\n" +
            "        \"cl\": [\n" +
            "            {\n" +
            "                \"u\": 26,\n" +
            "                \"cn\": \"H\",\n" +
            "                \"cl\": [],\n" +
            "                \"pd\": {\n" +
            "                    \"d\": {},\n" +
            "                    \"s\": {\n" +
            "                        \"t\": 1.86,\n" +
            "                        \"l\": 0.62,\n" +
            "                        \"w\": 5.98,\n" +
            "                        \"h\": 10.96\n" +
            "                    }\n" +
            "                }\n" +
            "            }\n" +
            "        ],\n" +
            "        \"pd\": {\n" +
            "            \"d\": {\n" +
            "                \"i\": \"{p2}3ed8f7ed-0df6-42de-9ffc-656a3d82c3f9.jpg{s2}\",\n" +
            "                \"iId\": 689046\n" +
            "            },\n" +
            "            \"s\": {\n" +
            "                \"w\": 7.2,\n" +
            "                \"h\": 17.28\n" +
            "            }\n" +
            "        }\n" +
            "    },\n" +
            "    {\n" +
            "        \"u\": 27,\n" +
            "        \"cn\": \"P\",\n" +
            "        \"cl\": [\n" +
            "            {\n" +
            "                \"u\": 28,\n" +
            "                \"cn\": \"H\",\n" +
            "                \"cl\": [],\n" +
            "                \"pd\": {\n" +
            "                    \"d\": {},\n" +
            "                    \"s\": {\n" +
            "                        \"t\": 1.44,\n" +
            "                        \"l\": 0.51,\n" +
            "                        \"w\": 6.18,\n" +
            "                        \"h\": 5.83\n" +
            "                    }\n" +
            "                }\n" +
            "            }\n" +
            "        ],\n" +
            "        \"pd\": {\n" +
            "            \"d\": {\n" +
            "                \"i\": \"{p1}zyb_ba616b621f44018c918a4c9f0295cd03.jpeg?{s1}\"\n" +
            "            },\n" +
            "            \"s\": {\n" +
            "                \"w\": 7.2,\n" +
            "                \"h\": 8.75\n" +
            "            }\n" +
            "        }\n" +
            "    },\n" +
            "    {\n" +
            "        \"u\": 29,\n" +
            "        \"cn\": \"P\",\n" +
            "        \"cl\": [\n" +
            "            {\n" +
            "                \"u\": 30,\n" +
            "                \"cn\": \"H\",\n" +
            "                \"cl\": [],\n" +
            "                \"pd\": {\n" +
            "                    \"d\": {},\n" +
            "                    \"s\": {\n" +
            "                        \"t\": 1.16,\n" +
            "                        \"l\": 0.42,\n" +
            "                        \"w\": 6.38,\n" +
            "                        \"h\": 8.18\n" +
            "                    }\n" +
            "                }\n" +
            "            }\n" +
            "        ],\n" +
            "        \"pd\": {\n" +
            "            \"d\": {\n" +
            "                \"i\": \"{p2}a67404a3-5b55-4211-bdce-598034a06565.jpg{s2}\",\n" +
            "                \"iId\": 689043\n" +
            "            },\n" +
            "            \"s\": {\n" +
            "                \"w\": 7.2,\n" +
            "                \"h\": 9.83\n" +
            "            }\n" +
            "        }\n" +
            "    },\n" +
            "    {\n" +
            "        \"u\": 31,\n" +
            "        \"cn\": \"P\",\n" +
            "        \"cl\": [\n" +
            "            {\n" +
            "                \"u\": 32,\n" +
            "                \"cn\": \"H\",\n" +
            "                \"cl\": [],\n" +
            "                \"pd\": {\n" +
            "                    \"d\": {},\n" +
            "                    \"s\": {\n" +
            "                        \"t\": 1.32,\n" +
            "                        \"l\": 0.44,\n" +
            "                        \"w\": 6.26,\n" +
            "                        \"h\": 7.89\n" +
            "                    }\n" +
            "                }\n" +
            "            }\n" +
            "        ],\n" +
            "        \"pd\": {\n" +
            "            \"d\": {\n" +
            "                \"i\": \"{p2}21a7ed17-cdba-4730-91e3-91fb5145c8f8.jpg{s2}\",\n" +
            "                \"iId\": 687899\n" +
            "            },\n" +
            "            \"s\": {\n" +
            "                \"w\": 7.2,\n" +
            "                \"h\": 10\n" +
            "            }\n" +
            "        }\n" +
            "    },\n" +
            "    {\n" +
            "        \"u\": 33,\n" +
            "        \"cn\": \"P\",\n" +
            "        \"cl\": [\n" +
            "            {\n" +
            "                \"u\": 34,\n" +
            "                \"cn\": \"H\",\n" +
            "                \"cl\": [],\n" +
            "                \"pd\": {\n" +
            "                    \"d\": {},\n" +
            "                    \"s\": {\n" +
            "                        \"t\": 1.46,\n" +
            "                        \"l\": 0.38,\n" +
            "                        \"w\": 6.22,\n" +
            "                        \"h\": 5.73\n" +
            "                    }\n" +
            "                }\n" +
            "            }\n" +
            "        ],\n" +
            "        \"pd\": {\n" +
            "            \"d\": {\n" +
            "                \"i\": \"{p2}9ae5b1f3-adf4-441f-abcf-83f403c2db20.jpg{s2}\",\n" +
            "                \"iId\": 687890\n" +
            "            },\n" +
            "            \"s\": {\n" +
            "                \"w\": 7.2,\n" +
            "                \"h\": 8.04\n" +
            "            }\n" +
            "        }\n" +
            "    },\n" +
            "    {\n" +
            "        \"u\": 35,\n" +
            "        \"cn\": \"PA\",\n" +
            "        \"cl\": [],\n" +
            "        \"pd\": {\n" +
            "            \"d\": {\n" +
            "                \"bt\": \"去支付\",\n" +
            "                \"bpt\": \"应付：\",\n" +
            "                \"bbc\": \"#ff5e2c\",\n" +
            "                \"btt\": 3,\n" +
            "                \"sb\": 1,\n" +
            "                \"pct\": 0,\n" +
            "                \"sct\": 2,\n" +
            "                \"dpt\": 3,\n" +
            "                \"ra\": false,\n" +
            "                \"sd\": [\n" +
            "                    {\n" +
            "                        \"nc\": \"9c6720cce3ab9de6785f5f5275e03940\",\n" +
            "                        \"sc\": 3,\n" +
            "                        \"sId\": 25531753\n" +
            "                    }\n" +
            "                ],\n" +
            "                \"ia\": false,\n" +
            "                \"biu\": \"{p2}cd2f7541-376f-489a-bd05-005144f26b1b.gif\",\n" +
            "                \"bii\": 665128,\n" +
            "                \"biw\": 7.2,\n" +
            "                \"bih\": 1.85\n" +
            "            },\n" +
            "            \"s\": {}\n" +
            "        }\n" +
            "    },\n" +
            "    {\n" +
            "        \"u\": 36,\n" +
            "        \"cn\": \"R\",\n" +
            "        \"cl\": [],\n" +
            "        \"pd\": {\n" +
            "            \"s\": {\n" +
            "                \"t\": 0.36,\n" +
            "                \"l\": 6\n" +
            "            }\n" +
            "        }\n" +
            "    }\n" +
            "]";
    public static final String IMP = "app://imp/native/landing/page?pageContent=H4sIAAAAAAAA/8yXz49cRxHH/5fmOv22q/r3SCgQG5NIEFnEgARCVnV39c6Yt/MmM28wY2slCytgEEFG4mAhDj7AkeQCUiJb8Mck6+wt/wJ6sz+T7Eh2Fls+PanmTXf151vvW9V3BeX+7SLGwqOOxilAFZzzGnRQYiTS7pWu7RZiLL519eqX4rUrYiRytzfvZjzrfzBd9mL887vPEfnFub+9Q3ssxuJn6/QOXZ/mfrVgMRLzRTdfXqWexPiuKLzMw3O6R7s8pOeCMz6OjgI/XrRiLCZ9P1+Od3aW64mc7s2bXGa3+zrrJ3d7O3fWSS7Xkx0Tcw4FUWZiI43OTqaUqoyqGCJEE6A0t+a736k3b3Oaj9676ZXYH4llv255SGDC091JL8ausSPRcu3FWI1E3803z9vT0k/E2DcQo9dR+xgCBgC7vz8Sq+mAFVTWQFik05Cl0UXJUKyWKvhQXHIRUYv90csghmDdCxND7yJYUtKZqKXx2sqQIkoHVJTSxStDze60bqFk3DfDZAsrpZikRczSUHUyGDCSg7KgbSCPSuxvY3Klm/U0nfFiG5WzMt6WdzyXJp7l5VRR3nuUJlCRJiQjk3VZBlAQOTIBhJcknw3qxQveGUixZiW1t04aV7SkBCSz9tFX1AkpPGfBh4uJQAimUMkSdVTSeLIyoquyIivFLoDjrxA5f/xrw8lP9kDTRHOybh1+WX3poHmVWOYya+6sujUnmu1uzopaodKIcrlHbdtM+r32jWW3WmS+sZ7zt/H/rsfX8Q+ZfYn/at52VK5NWx6kuFmVNyEVXwNmY1x2iQNqG2JVAQPr5tacd9/YLP7DbneBO7Vb7FG/M2iy896K2mm/3tmiDPgmbNEmgragAGQErtIocJI4R6l9Lt4766yqF9J5fl5vdT0tmLbwuihf3bignbFBm4joo/KnFtE4d+wS0GhzeibXKKM0aA1WR7AGzk6oHSLWWCX6wtKkHCVVZ2W1DnI2hkOB7T7xcsQuYFVMCbVG65Mr6MzgZY6r1yEquIzYobFbnAnYRO+VkiWCkybWKgNnkop9LcDO2lBeudam0WYYJMCbYDBoc9o1ocFjqbFRZ+VrmnDeWsjryiShDOKqwWx1dBKxlhytwlLwVYtrskFmF0xmo5VnE9l6xRRQVXKOBjP9htr6bRYbwCbvbZHeKSeN8klGMla6FDVHSgUrvw4mNzQV49kqEwi9dtlF62zK1pcMGS9T967xfovHqUTkKkhmDNJoEyUBJZkAMrnkbbUXe9yrhROLiqVi0VwKhYKZGHNGnQOz9aFeDg7gxXC019kF8jJapaQhDJJABWlthOgVMHB6DeBUShmVDQjeB8hZK6NL0jalFMGUeKn2iI3eQicqb3UsWnLKSRqLIKPNKAM5cCmpmPzr8F1ZozRVzcnXUpjRsUuArMB6qJXcpejoxsLFdBSaYDejPvskjbNOxlxQxsBoUZGzUb0YHVpvncf72dtD/m+dTIKj09Bm+NUQXTyLPf/8C8kCRcrSukTS6DhMp3ZokoVM8GwY4tfm37ONfnrKZRO7vphmvsG/7sVYfPb00bP7j794+tej189djGu1jPko3B+9fPCnJ8/+8tFnTx4dR9dzFmM9EoVbWl+nfnLjJDJdvjvpbn9/QYXf7Gdi3C9WPBJzWl+Z0GzG7dGLaiQWvFy1/XeLGFdqlzwSy3y2EI7E8pergfJPYNPiZ3mjaXZF18LJxUpIJhsKxrDlZH2CBEmMxJJaPt5LjEFtFho0QIsavAubwLGsn957ePD33z178OjZ3x4c3rv/6b0/P3v88cF/7x/89v2DDz85/PCfnz+5f/jwH5sevWynhd/s+r7bE2M4V4tnFefTcB3xXjqkJIc+K8m4InUyyjgO/KJ97kdd205nu1+tutOv4GgUOZk5VaPdWTJs2HExRZYaUJrqikwmFum9jgiIGY4nyxn101/xuz2tr06p7XbFGAbBjir35G5yFLkx7YeNxRGuz38/IPri6R8P3v/g8F+fHP77MajDP/zm4OEHBx8/OPzoP2L/fwEAAP//FWMMz44RAAA=&flowpond=%7B%22sub%22%3A%22__SUB__%22%2C%22prepvid%22%3A%2275332ac6-2c2c-47e8-bb9c-ee368ae98bac%22%2C%22zb_source%22%3A%220%22%2C%22yxid%22%3A%220%22%2C%22gradeid%22%3A7%2C%22ispay%22%3A%22__ISPAY__%22%2C%22guideUniqid%22%3A%22e52e87f8-0bca-48d1-9add-ddf5f14e670e%22%2C%22mofangActType%22%3A1%2C%22fissionId%22%3A0%2C%22city%22%3A102107411100%2C%22isbizsale%22%3A1%2C%22fxappId%22%3A0%2C%22actId%22%3A7110821955160684476%2C%22lastpageid%22%3A11208135%2C%22prodId%22%3A53%2C%22lastfrom%22%3A%22in_zybAPP_829_278820%22%2C%22skuIds%22%3A15982834%2C%22marketType%22%3A%22CUBE%22%2C%22fenxiaoType%22%3A0%2C%22uid%22%3A1000000001%2C%22cubeSessionId%22%3A%22adf6ed5c-719c-4c89-a1e3-7a8016b1cdd8%22%2C%22pvid%22%3A%22e52e87f8-0bca-48d1-9add-ddf5f14e670e%22%2C%22category2%22%3A507%2C%22crtvid%22%3A278820%2C%22distid%22%3A%22__DISTID__%22%2C%22cuid%22%3A%2200000000000000000000000000000000%7C0%22%2C%22psid%22%3A829%2C%22pathType%22%3A%22__PATHTYPE__%22%2C%22version%22%3A1713263139%2C%22kpid%22%3A%22__KPID__%22%2C%22guideFrom%22%3A%22imp%22%2C%22fcid%22%3A7110821955160684476%2C%22unitid%22%3A50981%2C%22playbill%22%3A0%2C%22eYear%22%3A2012%2C%22orifacId%22%3A7110821955160684476%2C%22appid%22%3A0%7D&lastfrom=in_zybAPP_365_L1711093433";

}
