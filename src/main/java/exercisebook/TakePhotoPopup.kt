package exercisebook

/**
 * The exercise book's take-photo popup: its button (app.share.ClickDispatcher kind 12) logs the
 * click and runs what the page set here.
 */
class TakePhotoPopup {
    /** Run when the popup's take-photo button is clicked; null does nothing. */
    var onTakePhotoClick: (() -> Unit)? = null
}
