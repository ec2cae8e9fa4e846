/*
 * An auction outcome: a win with the top losing CodePos, or a loss with the winner's.
 */
package auction

import com.homework.fastad.model.CodePos

sealed class AuctionResult {
    data class Win(val highestLossCodePos: CodePos?) : AuctionResult()
    data class Loss(val winnerCodePos: CodePos?) : AuctionResult()
}
