package ui.back;

/**
 * app fragment动态处理返回键的时候，实现这个接口
 */
public interface BackPressListener {
    /**
     *
     * @return true,已经执行返回，activity不用再执行。
     *         false，没有执行返回，activity需要执行自己的返回(自己重写onBackPressed)
     */
    boolean onBackPressed();
}
