/*
 * Holds one recitation text as paragraphs plus a flat, in-order sentence list, built from network
 * data by fromNetEntity. Each Sentence object sits in both lists, so resetRecite reaches the
 * paragraph view too when it clears progress on the flat list. resetRecite also rewinds
 * lastRegSentenceIndex; call it before each recitation. totalHzCount is set only while building.
 */
package com.dradenor.parent.activity.recite.entiry

import com.github.a.a.b_2
import com.dradenor.parent.common.net.model.v1.ReciteArticleDetail
import java.io.Serializable

/**
 * 文章 entity 类
 */

class Article : Serializable {
    
    var mParagraphs: MutableList<Paragraph> = ArrayList()
    var mSentences: MutableList<Sentence> = ArrayList()
    var titleText = ""
    var titlePy = ""
    var authorName = ""
    var authorDynasty = ""
    var lastRegSentenceIndex = 0
    var totalHzCount = 0
    
    var reciteParagraph = ""// 学生背诵

    /**
     * 每次背诵前先重置数据
     */
    fun resetRecite() {
        for (s in mSentences) {
            s.reset()
        }
        lastRegSentenceIndex = 0
    }

    companion object {
        
        // 由网络数据构建文章
        fun fromNetEntity(netEntity: ReciteArticleDetail.Article): Article {
            val article = Article()
            article.titleText = netEntity.aTitle.name
            article.titlePy = netEntity.aTitle.spell
            article.authorName = netEntity.author.name
            article.authorDynasty = netEntity.author.dynasty
            
            for (n in netEntity.paragraphs) {
                val paragraph = Paragraph()
                for (s in n.sentences) {
                    val sentence = Sentence(s.origin)
                    for (i in s.origin.indices) {
                        if (b_2.b(s.origin[i])) {
                            article.totalHzCount++
                        }
                    }
                    // The spell string is split on single spaces with trailing empties dropped,
                    // e.g. "chūn mián " gives ["chūn", "mián"]. totalHzCount above counts, over
                    // every sentence, each character for which b_2.b returns true.
                    sentence.displayPinyin = s.spell.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    article.mSentences.add(sentence)
                    paragraph.addSentence(sentence)
                }
                article.mParagraphs.add(paragraph)
            }
            return article
        }
    }
}
