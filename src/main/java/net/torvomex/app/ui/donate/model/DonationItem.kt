/*
 * Holds one donation option's display data together with the selection state used by the list.
 */
package net.torvomex.app.ui.donate.model

data class DonationItem(
    val id: String,
    val price: String,
    val currency: String = "",
    val isSelected: Boolean = false,
)

/**
 * Matching uses full data-class equality, including isSelected; for example, [A, B(selected)] with
 * A yields [A(selected), B].
 */
fun List<DonationItem>.selectItem(selectedItem: DonationItem): List<DonationItem> {
    return this.map { item ->
        if (item == selectedItem) {
            item.copy(isSelected = true)
        } else if (item.isSelected.not()) {
            item
        } else {
            item.copy(isSelected = false)
        }
    }
}
