/*
 * Renders the section of a crypto payment screen where the user picks a blockchain and then a
 * currency, reading everything from a CryptoSelectorState and keeping no state of its own.
 * CryptoSelector stacks an instruction line over two horizontal card rows; each row marks a card
 * as selected by comparing its id with the selected id taken from the state. A tap only calls the
 * matching callback with the tapped item, so the highlight moves only once the caller supplies a
 * new state. Both card types share the same border and padding rules and differ only in their
 * second text line.
 */
package com.lanvovia.stoic.feature.payment.ui.cryptopay.composable

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.lanvovia.stoic.core.uikit.Typography
import com.lanvovia.stoic.core.uikit.background_base
import com.lanvovia.stoic.core.uikit.neutral_10
import com.lanvovia.stoic.core.uikit.neutral_20
import com.lanvovia.stoic.core.uikit.neutral_50
import com.lanvovia.stoic.core.uikit.neutral_90
import com.lanvovia.stoic.core.uikit.primary_40

@Composable
fun CryptoSelector(
    state: CryptoSelectorState = CryptoSelectorState(),
    onBlockchainChange: (CryptoSelectorState.Blockchain) -> Unit,
    onCurrencyChange: (CryptoSelectorState.Currency) -> Unit,
) {
    // The text, spacers and selectors are emitted with no wrapping layout, so they stack
    // vertically only when the caller places this inside a Column or similar parent.
    Text(
        text = "Choose the blockchain and currency to calculate the fee amount",
        style = Typography.bodyM,
        color = MaterialTheme.colors.neutral_20,
    )

    Spacer(Modifier.height(20.dp))

    // Selection is passed down as an id rather than an item, so the highlight depends on id
    // equality, not object identity.
    BlockchainSelector(
        items = state.blockChainList,
        onItemClick = onBlockchainChange,
        selectedItemId = state.selectedBlockchain.id,
    )

    Spacer(Modifier.height(20.dp))

    // The row shows availableCurrencyList and highlights by selectedCurrency.id; if that id is
    // absent from the list, no currency card is highlighted.
    CurrencySelector(
        items = state.availableCurrencyList,
        onItemClick = onCurrencyChange,
        selectedItemId = state.selectedCurrency.id,
    )

}

@Composable
fun BlockchainSelector(
    items: List<CryptoSelectorState.Blockchain>,
    onItemClick: (CryptoSelectorState.Blockchain) -> Unit,
    selectedItemId: String,
) {
    Text(
        text = "Blockchain".uppercase(),
        style = Typography.subHeader,
        color = MaterialTheme.colors.neutral_10,
    )
    Spacer(Modifier.height(4.dp))

    // The row height is fixed at 86dp to fit a name line plus the two-line fee text.
    LazyRow(
        modifier = Modifier.height(86.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Every card whose id equals selectedItemId is drawn selected, so duplicate ids would
        // highlight several cards. The click lambda captures its own item so the callback receives
        // exactly the tapped entry.
        items(
            items = items,
        ) { item ->
            BlockchainCard(
                data = item,
                selected = item.id == selectedItemId,
                onClick = {
                    onItemClick(item)
                }
            )
        }
    }
}

/**
 * The opt-in is required because the clickable Card overload that takes onClick is experimental in
 * Compose Material.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun BlockchainCard(
    data: CryptoSelectorState.Blockchain,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // A selected card gets a 2dp primary_40 border and an unselected one a 1dp neutral_90 border.
    val borderStroke = BorderStroke(
        width = if (selected) 2.dp else 1.dp,
        color = if (selected) MaterialTheme.colors.primary_40 else MaterialTheme.colors.neutral_90,
    )

    Card(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        backgroundColor = MaterialTheme.colors.background_base,
        border = borderStroke,
        elevation = 2.dp,
    ) {
        // The two paddings add up, giving 20dp on the start edge and 16dp on the other three.
        Column(
            Modifier
                .padding(16.dp)
                .padding(start = 4.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = data.name,
                style = Typography.bodyXS,
                fontWeight = FontWeight.SemiBold,
                color = MaterialTheme.colors.neutral_10
            )
            // The fee string is followed by a line break, so a fee of "0.5" renders as "0.5" on
            // one line and "transaction fee" on the next.
            Text(
                text = data.transactionFee + "\ntransaction fee",
                style = Typography.bodyXS,
                color = MaterialTheme.colors.neutral_50,
            )
        }
    }
}

@Composable
fun CurrencySelector(
    items: List<CryptoSelectorState.Currency>,
    onItemClick: (CryptoSelectorState.Currency) -> Unit,
    selectedItemId: String,
) {
    Text(
        text = "Currency".uppercase(),
        style = Typography.subHeader,
        color = MaterialTheme.colors.neutral_10,
    )
    Spacer(Modifier.height(4.dp))

    // This row is shorter than the blockchain row, at 68dp, because each currency card shows only
    // two single-line texts.
    LazyRow(
        modifier = Modifier.height(68.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        items(
            items = items,
        ) { item ->
            CurrencyCard(
                data = item,
                selected = item.id == selectedItemId,
                onClick = {
                    onItemClick(item)
                }
            )
        }
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CurrencyCard(
    data: CryptoSelectorState.Currency,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // Uses the same selected and unselected border rule as BlockchainCard.
    val borderStroke = BorderStroke(
        width = if (selected) 2.dp else 1.dp,
        color = if (selected) MaterialTheme.colors.primary_40 else MaterialTheme.colors.neutral_90,
    )

    Card(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        backgroundColor = MaterialTheme.colors.background_base,
        border = borderStroke,
        elevation = 2.dp,
    ) {
        Column(
            Modifier
                .padding(16.dp)
                .padding(start = 4.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = data.name,
                style = Typography.bodyXS,
                fontWeight = FontWeight.SemiBold,
                color = MaterialTheme.colors.neutral_10,
            )
            // The ticker takes the place of the fee line used in BlockchainCard.
            Text(
                text = data.ticker,
                style = Typography.bodyXS,
                color = MaterialTheme.colors.neutral_50,
            )
        }
    }
}
