/*
 * Draws a mirrored volume meter. addVolume turns a 0–100 volume into a bar height, pushes it to
 * the front of a fixed-size list and drops the oldest, then a Handler triggers a redraw. onDraw
 * lays the bars out from the center rightward, with the newest nearest the center, mirrors each
 * bar to the left and fades older bars through getColor. onLayout sets the vertical center and the
 * gap between bars, which drawing relies on.
 */
package com.dradenor.parent.activity.practice.tingsuan

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import AppHolder.AppContextHolder
import dimenUtils.DensityUtils

/**
 * 音量动画
 */
public class SpectrumView @JvmOverloads constructor
    (context: Context, attr: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attr, defStyleAttr) {
    companion object{
        /**
         * 给颜色设置透明度
         */
        fun withAlpha(alpha: Float, baseColor: Int): Int {
            val acolorpla = (alpha * 255.0f).toInt()
            val ai = Math.max(0, acolorpla)
            // Clamps alpha*255 to 0..255, moves it into the top byte and keeps the low 24 bits of
            // baseColor. For example, alpha 0.5 gives 127, so the result has 0x7F in the top byte
            // over the same RGB.
            return (Math.min(255, ai) shl 24).toInt() + (16777215 and baseColor)
        }
    }

    /**
     *  指针数量
     */
    private var pointerNum = 0

    /**
     *  指针宽度
     */
    private var pointerWidth = 0f

    /**
     *  指针间距
     */
    private var pointerPadding=0f

    /**
     *  指针颜色
     */
    private var pointerColor=0

    /**
     * 指针底部坐标
     */
    private var basePointX=0f
    private var basePointY=0f

    private var midPointY=0f

    /**
     * 指针
     */
    private var pointers: MutableList<Pointer> ?=null
    private var paint=Paint()

    /**
     * 动画是否正在播放
     */
    private var isPlaying=false

    init {
        pointerColor= ContextCompat.getColor(context, 2131100094)
        // initAttrs has to run before init, because init reads pointerNum and pointerWidth to set
        // the stroke width and fill the list.
        initAttrs(context,attr)
        init()
    }

    private fun init() {
        paint.isAntiAlias=true
        paint.color=pointerColor
        paint.strokeCap=Paint.Cap.ROUND
        paint.strokeJoin=Paint.Join.ROUND
        paint.strokeWidth=pointerWidth

        pointers=ArrayList()
        for (i in 0 until pointerNum/2){
            pointers?.add(Pointer(0f))
        }
    }

    private fun initAttrs(context: Context?, attr: AttributeSet?) {
        pointerNum = 30
        pointerWidth = DensityUtils.dp(AppContextHolder.app, 3f).toFloat()
    }

    fun addVolume(volume:Int){
        val maxHeight=((height-paddingBottom).toFloat()-paddingTop)
        // Maps volume linearly between a 10dp floor and the inner height. With an inner height of
        // 100px and 10dp = 30px, volume 50 gives 30 + 70*0.5 = 65px; volumes above 100 are capped
        // just below.
        var index=((maxHeight- DensityUtils.dp(AppContextHolder.app,10f))*(volume/100.0f))+ DensityUtils.dp(AppContextHolder.app,10f)
        if(index>maxHeight){
            index=maxHeight
        }
        pointers!!.add(0,Pointer(index))
        if(pointers!!.size>pointerNum/2){
            pointers!!.removeAt(pointers!!.size-1)
        }
        myHandler.sendEmptyMessage(0)
    }

    fun getColor(position: Int):Int{
        return when(position){
            // The last seven entries, which are the oldest bars, fade from 0.1 to 0.9 alpha. With
            // 15 entries, index 14 gets 0.1, index 8 gets 0.9 and indexes 0–7 stay at full color.
            pointers!!.size-1->withAlpha(0.1f,pointerColor)
            pointers!!.size-2->withAlpha(0.2f,pointerColor)
            pointers!!.size-3->withAlpha(0.3f,pointerColor)
            pointers!!.size-4->withAlpha(0.4f,pointerColor)
            pointers!!.size-5->withAlpha(0.5f,pointerColor)
            pointers!!.size-6->withAlpha(0.7f,pointerColor)
            pointers!!.size-7->withAlpha(0.9f,pointerColor)
            else->pointerColor
        }
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        basePointX=(width/2).toFloat()+pointerPadding/2
        pointers!!.forEachIndexed { index, pointer ->
            paint.color=getColor(index)
            // Zero-height bars draw nothing and don't advance basePointX, so later bars close the
            // gap.
            if(pointer.height/2>0){
                //左边
                canvas.drawLine(basePointX+pointerWidth/2,midPointY-pointer.height/2,basePointX+pointerWidth/2,midPointY+pointer.height/2,paint)
                //右边
                canvas.save()
                // Mirrors across the view's vertical center so the same line lands on the left
                // side; save and restore keep the flip from affecting the next bar.
                canvas.scale(-1f, 1f,width/2f, height/2f);
                canvas.drawLine(basePointX+pointerWidth/2,midPointY-pointer.height/2,basePointX+pointerWidth/2,midPointY+pointer.height/2,paint)
                canvas.restore()
                basePointX+=pointerWidth+pointerPadding
            }
        }


    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        basePointY=height.toFloat()-paddingBottom
        basePointX=(width/2.0f)
        midPointY=height/2.0f

        // Spreads pointerNum bars across the inner width. For example, a 300px inner width and 9px
        // bars give (300 - 270) / 29 ≈ 1.03px between bars.
        pointerPadding = ((width-paddingLeft-paddingRight).toFloat() - (pointerWidth*pointerNum.toFloat())) / (pointerNum - 1);


    }

    private val myHandler: Handler = @SuppressLint("HandlerLeak") object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            invalidate()
        }
    }

    fun start(){
        if(!isPlaying){
            isPlaying=true
        }
    }

    fun stop(){
        isPlaying=false
        pointers!!.forEach {
            it.height=0f
        }
        invalidate()
    }

    inner class Pointer(
        @JvmField var height:Float,
    )
}
