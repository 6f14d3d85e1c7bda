package bgchange

/**
 * The photo operation the user chose (a PhotoOperationCode's code), read by the camera and the
 * generating screen.
 */
object PhotoOperationState {
    private var code = 0

    @JvmStatic
    fun currentCode(): Int = code

    @JvmStatic
    fun setCurrentCode(code: Int) {
        this.code = code
    }
}
