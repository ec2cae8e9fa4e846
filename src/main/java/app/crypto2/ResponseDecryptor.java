/*
 * Rewrites encrypted string fields of network response models to plain text, in place.
 * decryptResponse reads the RC4 key from RC4KeyConfig and builds one RC4 per call. It then picks
 * the fields or lists to rewrite by the object's runtime type and passes each through
 * decryptWithGzip, which does Base64 decoding, RC4 decryption and an optional gunzip. Two model
 * families are handed to SearchResultDecoder and CalreVanHelper, along with decoder objects built
 * from this instance and the RC4. A missing key or any exception is reported to Analytics, and the
 * object is returned as it stands. Each method first asks PatchProxy, and a supported result
 * replaces the method's body.
 */
package app.crypto2;

import android.text.TextUtils;
import android.util.Base64;

import com.baidu.android.common.security.RC4;
import com.baidu.homework.common.net.model.v1.Search_browse_pictranslate;
import com.baidu.homework.common.net.model.v1.Search_submit_pictranslate;
import com.baidu.homework.common.net.model.v1.Toolcenter_search_tts;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.activity.record.PracticeExerciseDetail;
import com.dradenor.parent.common.net.model.v1.Arithmistakeofchapter;
import com.dradenor.parent.common.net.model.v1.MistakeQuestions;
import com.dradenor.parent.common.net.model.v1.OcrOtherAnswer;
import com.dradenor.parent.common.net.model.v1.ParentFormulaDeduceCorrectFormula;
import com.dradenor.parent.common.net.model.v1.ParentNotebookPicCalreVan;
import com.dradenor.parent.common.net.model.v1.ParentNotebookPicCalreVanDetail;
import com.dradenor.parent.common.net.model.v1.ParentNotebookQuestionsDetail;
import com.dradenor.parent.common.net.model.v1.ParentarithPracticePkQuestions;
import com.dradenor.parent.common.net.model.v1.ParentarithPracticeQuestions;
import com.dradenor.parent.common.net.model.v1.ParenthomeworkHomeworkOnlinereocrdlist;
import com.dradenor.parent.common.net.model.v1.ParenthomeworkPracticeGetquestions;
import com.dradenor.parent.common.net.model.v1.ParentsearchAppTransferencrypt;
import com.dradenor.parent.common.net.model.v1.Pluto_app_hotfix;
import com.dradenor.parent.common.net.model.v1.RecordDetail;
import com.dradenor.parent.utils.TtsAudioSaver;

import java.util.List;

import analytics.Analytics;
import app.launch.SearchResultDecoder;
import app.prefs.FileUtils;
import app.prefs.StringUtils;
import app.search.ui.CalreVanHelper;
import json.JsonParser2;
import app.antispam.RC4KeyConfig;

/**
 * 响应解密器
 * 对网络响应中加密的字段进行RC4解密
 */
public final class ResponseDecryptor {

    /**
     * Static, so the static helpers and the instance methods pass the same redirect to every
     * PatchProxy.proxy call below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared instance; the class keeps no per-instance fields, so each call depends only on its
     * arguments, the key config and changeQuickRedirect.
     */
    public static final ResponseDecryptor INSTANCE = new ResponseDecryptor();

    /**
     * 解密响应对象
     *
     * @param responseData 响应数据
     * @param <T>          响应类型
     * @return 解密后的响应
     */
    @SuppressWarnings("unchecked")
    public final <T> T decryptResponse(T responseData) {
        // When PatchProxy reports this call as supported, its result is returned instead of
        // running the body.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{responseData}, this, changeQuickRedirect, false, 30384, new Class[]{Object.class}, Object.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        // A second proxy check with an extra false flag byte; a supported result here also
        // short-circuits the method.
        PatchProxyResult reportResult = PatchProxy.proxy(new Object[]{responseData, new Byte((byte) 0)}, this, changeQuickRedirect, false, 30385, new Class[]{Object.class, Boolean.TYPE}, Object.class);
        if (reportResult.isSupported) {
            return (T) reportResult.result;
        }

        // Fields are rewritten in place as the branches go. If an exception is thrown partway,
        // fields already processed stay decrypted while the rest keep their encrypted text, and
        // the catch below returns that same object.
        try {
            // rc4配置项
            RC4KeyConfig rc4KeyConfig = RC4KeyConfig.INSTANCE;
            // The key is read on every call, so a token that changes takes effect on the next
            // response.
            String keyStr = rc4KeyConfig.getToken();
            if (StringUtils.isEmpty(keyStr)) {
                // The label is "true" or "false" from hasToken(), which shows whether a token
                // exists at all while its value is empty. The response goes back still encrypted.
                Analytics.onEventWithLabel("RC4_KEY_ERROR", String.valueOf(rc4KeyConfig.hasToken()));
                return responseData;
            }
            // Checked after the key, so a missing key is reported even for a null response.
            if (responseData == null) {
                return responseData;
            }

            // Built once per call and used for every field of this response.
            RC4 rc4 = new RC4(keyStr);

            // Walks sections, then questions, skipping null lists at both levels. Three fields per
            // question are decrypted without gzip.
            if (responseData instanceof Arithmistakeofchapter) {
                Arithmistakeofchapter response = (Arithmistakeofchapter) responseData;
                if (response.section_list != null) {
                    for (Arithmistakeofchapter.Section_listItem sectionItem : response.section_list) {
                        if (sectionItem.question_list != null) {
                            for (Arithmistakeofchapter.Section_listItem.Question_listItem member : sectionItem.question_list) {
                                // decryptField returns "" for a null or empty field, so a null
                                // question comes out of this pass as "".
                                member.question = decryptField(member.question, rc4);
                                member.answer = decryptField(member.answer, rc4);
                                member.multiAnswer = decryptField(member.multiAnswer, rc4);
                            }
                        }
                    }
                }
                return (T) response;
            } else if (responseData instanceof OcrOtherAnswer) {
                OcrOtherAnswer response = (OcrOtherAnswer) responseData;
                // Only the value 1 means compressed; for example, gzip 0 or 2 gives false, and the
                // lists are decrypted without gunzip.
                boolean haveGzip = response.gzip == 1;

                // Null or empty lists are left untouched; otherwise each element is replaced by
                // its decrypted text.
                decryptList(response.htmls, rc4, haveGzip);
                decryptList(response.jsons, rc4, haveGzip);
                return (T) response;
            } else if (responseData instanceof RecordDetail) {
                RecordDetail response = (RecordDetail) responseData;
                // A single gzip flag on picSearch governs both htmls and jsons.
                decryptList(response.picSearch.htmls, rc4, response.picSearch.gzip == 1);
                decryptList(response.picSearch.jsons, rc4, response.picSearch.gzip == 1);
                List<String> tids = response.picSearch.tids;
                // The tids step has its own patch hook. When that hook is not supported, tids are
                // decrypted without gzip, whatever picSearch.gzip says.
                if (!PatchProxy.proxy(new Object[]{tids, rc4}, this, changeQuickRedirect, false, 30390, new Class[]{List.class, RC4.class}, Void.TYPE).isSupported) {
                    decryptList(tids, rc4, false);
                }

                // Runs after decryption, so a key that yields text without an exception but not
                // the expected HTML is still reported.
                checkHtmlPrefix(response.picSearch.htmls);
                return (T) response;
            } else if (responseData instanceof ParentNotebookQuestionsDetail) {
                ParentNotebookQuestionsDetail response = (ParentNotebookQuestionsDetail) responseData;
                // A single json string, with compression decided by the response-level gzip flag.
                response.json = decryptWithGzip(response.json, rc4, response.gzip == 1);
                return (T) response;
            } else if (responseData instanceof ParentFormulaDeduceCorrectFormula) {
                ParentFormulaDeduceCorrectFormula response = (ParentFormulaDeduceCorrectFormula) responseData;
                response.json = decryptWithGzip(response.json, rc4, response.gzip == 1);
                return (T) response;
            } else if (responseData instanceof ParentNotebookPicCalreVanDetail) {
                ParentNotebookPicCalreVanDetail response = (ParentNotebookPicCalreVanDetail) responseData;
                // Every element of jsons uses the same response-level gzip flag.
                decryptList(response.jsons, rc4, response.gzip == 1);
                return (T) response;
            } else if (responseData instanceof ParentNotebookPicCalreVan) {
                ParentNotebookPicCalreVan response = (ParentNotebookPicCalreVan) responseData;
                // Each merge item carries its own gzip flag, so items in one response can mix
                // compressed and plain JSON.
                if (!response.merge.isEmpty()) {
                    for (ParentNotebookPicCalreVan.MergeItem item : response.merge) {
                        item.json = decryptWithGzip(item.json, rc4, item.gzip == 1);
                    }
                }
                return (T) response;
            } else if (responseData instanceof ParentsearchAppTransferencrypt) {
                ParentsearchAppTransferencrypt response = (ParentsearchAppTransferencrypt) responseData;
                // The guard keeps a null output as null; without it, decryptField would turn it
                // into "".
                if (response.output != null) {
                    response.output = decryptField(response.output, rc4);
                }

                return (T) response;
            } else if (responseData instanceof ParentarithPracticeQuestions) {
                // Three lists, each decrypted without gzip. Question items have voiceUrl and
                // multiAnswer, shushi items only question and answer, and knowledge items add
                // options and parsing.
                ParentarithPracticeQuestions response = (ParentarithPracticeQuestions) responseData;
                
                if (response.questionList != null) {
                    for (ParentarithPracticeQuestions.QuestionListItem item : response.questionList) {
                        item.question = decryptField(item.question, rc4);
                        item.answer = decryptField(item.answer, rc4);
                        item.voiceUrl = decryptField(item.voiceUrl, rc4);
                        item.multiAnswer = decryptField(item.multiAnswer, rc4);
                    }
                }
                
                if (response.shushiList != null) {
                    for (ParentarithPracticeQuestions.ShushiListItem item : response.shushiList) {
                        item.question = decryptField(item.question, rc4);
                        item.answer = decryptField(item.answer, rc4);
                    }
                }
                
                if (response.knowledgeList != null) {
                    for (ParentarithPracticeQuestions.KnowledgeListItem item : response.knowledgeList) {
                        item.question = decryptField(item.question, rc4);
                        item.answer = decryptField(item.answer, rc4);
                        item.voiceUrl = decryptField(item.voiceUrl, rc4);
                        item.options = decryptField(item.options, rc4);
                        item.parsing = decryptField(item.parsing, rc4);
                    }
                }
                
                return (T) response;
            } else if (responseData instanceof MistakeQuestions) {
                // Same three-list shape and field set as the practice-questions branch, but using
                // this model's own item types.
                MistakeQuestions response = (MistakeQuestions) responseData;
                
                if (response.questionList != null) {
                    for (MistakeQuestions.QuestionListItem item : response.questionList) {
                        item.question = decryptField(item.question, rc4);
                        item.answer = decryptField(item.answer, rc4);
                        item.voiceUrl = decryptField(item.voiceUrl, rc4);
                        item.multiAnswer = decryptField(item.multiAnswer, rc4);
                    }
                }
                
                if (response.shushiList != null) {
                    for (MistakeQuestions.ShushiListItem item : response.shushiList) {
                        item.question = decryptField(item.question, rc4);
                        item.answer = decryptField(item.answer, rc4);
                    }
                }
                
                if (response.knowledgeList != null) {
                    for (MistakeQuestions.KnowledgeListItem item : response.knowledgeList) {
                        item.question = decryptField(item.question, rc4);
                        item.answer = decryptField(item.answer, rc4);
                        item.voiceUrl = decryptField(item.voiceUrl, rc4);
                        item.options = decryptField(item.options, rc4);
                        item.parsing = decryptField(item.parsing, rc4);
                    }
                }
                
                return (T) response;
            } else if (responseData instanceof ParentarithPracticePkQuestions) {
                // The PK response reuses the item classes of ParentarithPracticeQuestions, so the
                // same fields are decrypted per item.
                ParentarithPracticePkQuestions response = (ParentarithPracticePkQuestions) responseData;
                
                if (response.questionList != null) {
                    for (ParentarithPracticeQuestions.QuestionListItem item : response.questionList) {
                        item.question = decryptField(item.question, rc4);
                        item.answer = decryptField(item.answer, rc4);
                        item.voiceUrl = decryptField(item.voiceUrl, rc4);
                        item.multiAnswer = decryptField(item.multiAnswer, rc4);
                    }
                }
                
                if (response.shushiList != null) {
                    for (ParentarithPracticeQuestions.ShushiListItem item : response.shushiList) {
                        item.question = decryptField(item.question, rc4);
                        item.answer = decryptField(item.answer, rc4);
                    }
                }
                
                if (response.knowledgeList != null) {
                    for (ParentarithPracticeQuestions.KnowledgeListItem item : response.knowledgeList) {
                        item.question = decryptField(item.question, rc4);
                        item.answer = decryptField(item.answer, rc4);
                        item.voiceUrl = decryptField(item.voiceUrl, rc4);
                        item.options = decryptField(item.options, rc4);
                        item.parsing = decryptField(item.parsing, rc4);
                    }
                }
                
                return (T) response;
            } else if (responseData instanceof PracticeExerciseDetail) {
                PracticeExerciseDetail response = (PracticeExerciseDetail) responseData;
                
                // detail is null-checked before each of the three lists. Question items here have
                // only question and answer decrypted.
                if (response.detail != null) {
                    if (response.detail.questionList != null) {
                        for (PracticeExerciseDetail.Detail.QuestionListItem item : response.detail.questionList) {
                            item.question = decryptField(item.question, rc4);
                            item.answer = decryptField(item.answer, rc4);
                        }
                    }
                }
                
                if (response.detail != null) {
                    if (response.detail.shushiList != null) {
                        for (PracticeExerciseDetail.Detail.ShushiListItem item : response.detail.shushiList) {
                            item.question = decryptField(item.question, rc4);
                            item.answer = decryptField(item.answer, rc4);
                        }
                    }
                }
                
                if (response.detail != null) {
                    if (response.detail.knowledgeList != null) {
                        for (PracticeExerciseDetail.Detail.KnowledgeListItem item : response.detail.knowledgeList) {
                            item.question = decryptField(item.question, rc4);
                            item.answer = decryptField(item.answer, rc4);
                            item.voiceUrl = decryptField(item.voiceUrl, rc4);
                            item.options = decryptField(item.options, rc4);
                            item.parsing = decryptField(item.parsing, rc4);
                        }
                    }
                }
                
                return (T) response;
            } else if (responseData instanceof ParenthomeworkPracticeGetquestions) {
                // Question items in this model get question, answer and multiAnswer, but no
                // voiceUrl.
                ParenthomeworkPracticeGetquestions response = (ParenthomeworkPracticeGetquestions) responseData;
                
                if (response.questionList != null) {
                    for (ParenthomeworkPracticeGetquestions.QuestionListItem item : response.questionList) {
                        item.question = decryptField(item.question, rc4);
                        item.answer = decryptField(item.answer, rc4);
                        item.multiAnswer = decryptField(item.multiAnswer, rc4);
                    }
                }
                
                if (response.shushiList != null) {
                    for (ParenthomeworkPracticeGetquestions.ShushiListItem item : response.shushiList) {
                        item.question = decryptField(item.question, rc4);
                        item.answer = decryptField(item.answer, rc4);
                    }
                }
                
                if (response.knowledgeList != null) {
                    for (ParenthomeworkPracticeGetquestions.KnowledgeListItem item : response.knowledgeList) {
                        item.question = decryptField(item.question, rc4);
                        item.answer = decryptField(item.answer, rc4);
                        item.voiceUrl = decryptField(item.voiceUrl, rc4);
                        item.options = decryptField(item.options, rc4);
                        item.parsing = decryptField(item.parsing, rc4);
                    }
                }
                
                return (T) response;
            } else if (responseData instanceof ParenthomeworkHomeworkOnlinereocrdlist) {
                ParenthomeworkHomeworkOnlinereocrdlist response = (ParenthomeworkHomeworkOnlinereocrdlist) responseData;
                
                // Null list items, and items without a knowledgeList, are skipped, so one bare
                // record does not stop the rest.
                if (!response.list.isEmpty()) {
                    for (ParenthomeworkHomeworkOnlinereocrdlist.ListItem listItem : response.list) {
                        if (listItem == null || listItem.knowledgeList == null) {
                            continue;
                        }
                        for (ParenthomeworkHomeworkOnlinereocrdlist.ListItem.KnowledgeListItem item : listItem.knowledgeList) {
                            item.question = decryptField(item.question, rc4);
                            item.answer = decryptField(item.answer, rc4);
                            item.voiceUrl = decryptField(item.voiceUrl, rc4);
                            item.options = decryptField(item.options, rc4);
                            item.parsing = decryptField(item.parsing, rc4);
                        }
                    }
                }
                
                return (T) response;
            } else if (responseData instanceof Pluto_app_hotfix) {
                Pluto_app_hotfix response = (Pluto_app_hotfix) responseData;
                // A single field, decrypted without gzip; a null or empty value becomes "".
                response.encodeData = decryptField(response.encodeData, rc4);
                return (T) response;
            } else if (SearchResultDecoder.isSearchResult(responseData)) {
                // SearchResultDecoder both recognises and decrypts this family. The object it
                // returns is the result, not necessarily the one passed in.
                return (T) SearchResultDecoder.decryptAnswers(responseData, new Rc4StringDecoder(this, rc4));
            } else if (CalreVanHelper.isEncryptedModel(responseData)) {
                // Same pattern as the search branch, but with CalreVanHelper and the alternate
                // decoder wrapper.
                return (T) CalreVanHelper.decryptFields(responseData, new Rc4StringDecoderAlt(this, rc4));
            } else {
                // These three models are decrypted only when isEncrypted is set. Otherwise they
                // reach the final return unchanged.
                if (responseData instanceof Search_submit_pictranslate) {
                    Search_submit_pictranslate response = (Search_submit_pictranslate) responseData;
                    if (response.isEncrypted) {
                        response.translate = decryptWithGzip(response.translate, rc4, false);
                        return (T) response;
                    }
                } else if (responseData instanceof Search_browse_pictranslate) {
                    Search_browse_pictranslate response = (Search_browse_pictranslate) responseData;
                    if (response.isEncrypted) {
                        response.translate = decryptWithGzip(response.translate, rc4, false);
                        return (T) response;
                    }
                } else if (responseData instanceof Toolcenter_search_tts) {
                    Toolcenter_search_tts response = (Toolcenter_search_tts) responseData;
                    if (response.isEncrypted) {
                        // Decryption depends on isEncrypted, but the parse and save below run in
                        // both cases, so a plain encryptData is parsed as it arrived.
                        response.encryptData = decryptWithGzip(response.encryptData, rc4, false);
                    }
                    Toolcenter_search_tts.EncryptDataJson json = (Toolcenter_search_tts.EncryptDataJson) JsonParser2.parse(Toolcenter_search_tts.EncryptDataJson.class, response.encryptData);
                    // Attached before saving, so TtsAudioSaver receives the response with both the
                    // text and its parsed JSON.
                    response.encryptDataJson = json;
                    TtsAudioSaver.INSTANCE.saveVoiceAudio(response);
                }
            }

            // 如果没有需要解密的字段，直接返回
            return responseData;

        } catch (Exception e) {
            // Reports the exception text under one event name for every failure source, including
            // Base64, RC4, gunzip and JSON parsing, then returns the possibly part-rewritten
            // input.
            Analytics.onEventWithParam("RC4_DECRYPT_ERROR", "info", e.toString());
            e.printStackTrace();
            return responseData;
        }
    }

    /**
     * 解密字符串响应
     *
     * @param encryptedText 加密的文本
     * @return 解密后的文本
     */
    public final String decryptString(String encryptedText) {
        // Patch hook for the string variant; the key and null rules below match decryptResponse.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{encryptedText}, this, changeQuickRedirect, false, 30388, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        PatchProxyResult reportResult = PatchProxy.proxy(new Object[]{encryptedText, new Byte((byte) 0)}, this, changeQuickRedirect, false, 30389, new Class[]{String.class, Boolean.TYPE}, String.class);
        if (reportResult.isSupported) {
            return (String) reportResult.result;
        }

        try {
            // 获取RC4的密钥
            RC4KeyConfig config = RC4KeyConfig.INSTANCE;
            String keyStr = config.getToken();

            if (StringUtils.isEmpty(keyStr)) {
                // With no key, the caller gets the encrypted text back and can't tell from the
                // result that decryption was skipped.
                Analytics.onEventWithLabel("RC4_KEY_ERROR", String.valueOf(config.hasToken()));
                return encryptedText;
            }

            // A null input stays null, but an empty string continues and comes back as "" from
            // decryptWithGzip.
            if (encryptedText == null) {
                return encryptedText;
            }

            RC4 rc4 = new RC4(keyStr);
            // A fresh RC4 per string; standalone strings are never gunzipped here.
            return decryptWithGzip(encryptedText, rc4, false);
        } catch (Exception e) {
            e.printStackTrace();
            Analytics.onEventWithParam("RC4_DECRYPT_ERROR", "info", e.toString());
            return encryptedText;
        }
    }

    /**
     * 解密单个字段
     */
    public final String decryptField(String encryptedField, RC4 rc4) {
        // A thin wrapper that fixes gzip to false. It has its own patch hook, so it can be
        // replaced separately from decryptWithGzip.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{encryptedField, rc4}, this, changeQuickRedirect, false, 30394, new Class[]{String.class, RC4.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return decryptWithGzip(encryptedField, rc4, false);
    }

    /**
     * 解密带gzip标识的字段
     */
    public final String decryptWithGzip(String encryptedField, RC4 rc4, boolean haveGzip) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{encryptedField, rc4, new Byte(haveGzip ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 30395, new Class[]{String.class, RC4.class, Boolean.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Null and empty input both yield "", so the decrypt helpers never return null.
        if (!TextUtils.isEmpty(encryptedField)) {
            if (!haveGzip) {
                // Order matters: Base64 decode first, then RC4. The bytes become a String in the
                // platform default charset, which on Android is UTF-8.
                return new String(rc4.decrypt(decodeBase64(encryptedField)));
            } else {
                // Gunzip runs after RC4, because the payload was compressed before it was
                // encrypted; swapping the two steps would feed ciphertext to gunzip.
                return new String(FileUtils.gunzip(rc4.decrypt(decodeBase64(encryptedField))));
            }
        } else {
            return "";
        }
    }

    /**
     * decode Base64 数据，解码失败时返回原字符串的字节
     *
     * @param data base64 字符串
     */
    public static byte[] decodeBase64(String data) {
        // Static, so PatchProxy gets a null receiver and the static flag true.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 30392, new Class[]{String.class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }

        byte[] decodeBytes = null;
        // Returns null for null or empty input. decryptWithGzip and decodeText never reach this,
        // because they return "" first.
        if (TextUtils.isEmpty(data)) {
            return decodeBytes;
        }
        try {
            // NO_WRAP decoding; Base64.decode throws IllegalArgumentException on malformed input.
            decodeBytes = Base64.decode(data, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            // As a fallback, the raw characters' bytes are passed on, so RC4 or gunzip still runs
            // on them rather than the method failing.
            decodeBytes = data.getBytes();
        }
        return decodeBytes;
    }

    /**
     * 解码文本
     */
    public final String decodeText(String encryptedField, boolean haveGzip) {
        // Same pipeline as decryptWithGzip minus RC4: Base64, then an optional gunzip, with "" for
        // empty input.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{encryptedField, new Byte(haveGzip ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 30396, new Class[]{String.class, Boolean.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (!TextUtils.isEmpty(encryptedField)) {
            if (!haveGzip) {
                return new String(decodeBase64(encryptedField));
            } else {
                return new String(FileUtils.gunzip(decodeBase64(encryptedField)));
            }
        } else {
            return "";
        }
    }

    /**
     * RC4 加密后 base64 编码
     */
    public static String encryptToBase64(String source, RC4 rc4) {
        // Static patch hook, with a null receiver like decodeBase64.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{source, rc4}, null, changeQuickRedirect, true, 30397, new Class[]{String.class, RC4.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The reverse order of the non-gzip decrypt path: string bytes in the platform charset,
        // then RC4, then Base64 without line breaks.
        byte[] data = rc4.encrypt(source.getBytes());
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * 解密字符串列表
     */
    public final void decryptList(List<String> encryptedList, RC4 rc4, boolean haveGzip) {
        // Does nothing when patched or when the list is null or empty, so callers need no null
        // check.
        if (PatchProxy.proxy(new Object[]{encryptedList, rc4, new Byte(haveGzip ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 30391, new Class[]{List.class, RC4.class, Boolean.TYPE}, Void.TYPE).isSupported || encryptedList == null || encryptedList.isEmpty()) {
            return;
        }

        // Walks from the last index down to 0; for size 3 that is 2, 1, 0. Each element is
        // replaced through set(), so the list must support set(); an unmodifiable list throws, and
        // decryptResponse catches that.
        for (int i = encryptedList.size() - 1; i > -1; i--) {
            encryptedList.set(i, decryptWithGzip(encryptedList.get(i), rc4, haveGzip));
        }
    }

    /**
     * 检查 HTML 列表的前缀是否正确
     */
    public final void checkHtmlPrefix(List<String> htmls) {
        // Returns early on an empty list; only the first element is examined.
        if (PatchProxy.proxy(new Object[]{htmls}, this, changeQuickRedirect, false, 30398, new Class[]{List.class}, Void.TYPE).isSupported || htmls.isEmpty()) {
            return;
        }

        String firstHtml = htmls.get(0);
        // An empty first entry is not reported. The match is exact and case-sensitive, so
        // "<!doctype html>" or leading whitespace triggers the event.
        if (!TextUtils.isEmpty(firstHtml) && !firstHtml.startsWith("<!DOCTYPE html>")) {
            Analytics.onEvent("RC4_DECRYPT_HTML_ERROR");
        }
    }
}
