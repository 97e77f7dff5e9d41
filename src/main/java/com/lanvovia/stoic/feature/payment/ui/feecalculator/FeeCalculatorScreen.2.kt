/*
 * Renders a fee calculator where the user types an amount and sees a read-only fee derived from
 * it. Below these are a hint line, a support link and a button to continue. Content collects the
 * view model's state flow, so each state the view model emits recomposes both money fields and the
 * hint. User edits and clicks go back to the view model through the ViewIntents factories, each
 * wrapped by viewIntent. The layout is one full-size column in which a weighted spacer pushes the
 * support row and the button to the bottom.
 */
package com.lanvovia.stoic.feature.payment.ui.feecalculator

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.lanvovia.stoic.core.basescreen.BaseScreen
import com.lanvovia.stoic.core.basescreen.MutableUiIntentFactory
import com.lanvovia.stoic.core.domain.api.entity.money.Currency
import com.lanvovia.stoic.core.domain.api.entity.money.Money
import com.lanvovia.stoic.core.theme.StoicTheme
import com.lanvovia.stoic.core.ui.component.StoicButton
import com.lanvovia.stoic.core.ui.component.StoicInvolveChat
import com.lanvovia.stoic.core.ui.component.StoicLabelPosition
import com.lanvovia.stoic.core.ui.component.StoicMoneyField
import com.lanvovia.stoic.core.ui.component.StoicTopAppBar
import com.lanvovia.stoic.feature.payment.ui.generated.resources.*

import org.jetbrains.compose.resources.stringResource

class FeeCalculatorScreen : BaseScreen<FeeCalculatorViewModel, FeeCalculatorScreen.ViewIntents>() {

    /**
     * Each instance() call takes one constructor dependency from the instantiator: navigation, the
     * user repository and the payment use case.
     */
    override val viewModel by viewModelCreator { instantiator ->
		FeeCalculatorViewModel(
			navController = instantiator.instance(),
			userRepository = instantiator.instance(),
			paymentUseCase = instantiator.instance()
        )
    }

    @Composable
    override fun Content() {
        // collectAsState makes this composable run again whenever the view model publishes a new
        // ViewState.
        val viewState by viewModel.viewStateFlow.collectAsState()
        val highLightColor = StoicTheme.colors.primary

        Box(modifier = Modifier.fillMaxSize()) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The title shows an empty name while user is still null, that is, before the
                // repository flow has emitted a user.
                StoicTopAppBar(
                    isCentered = false,
                    title = {
                        Text(
                            modifier = Modifier.offset(x = 6.dp),
                            text = stringResource(
                                Res.string.payment_fee_calculator_title,
                                viewState.user?.fullName ?: ""
                            ),
                            style = StoicTheme.typography.h1,
                            fontSize = 28.sp,
                            lineHeight = 34.sp,
                            color = StoicTheme.colors.onPrimary
                        )
                    },
                    modifierNavigate = Modifier.size(46.dp, 24.dp),
                    secondaryText = null
                )
                // This is the editable amount, and each edit is sent as changeValue. The view
                // model drops edits until a user has loaded, so until then the field keeps showing
                // the previous value.
                StoicMoneyField(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 14.dp),
                    money = viewState.value,
                    onMoneyChange = viewIntent(
                        ViewIntents::changeValue
                    )
                )
                // The fee field is read-only. It turns to its error look when the last validation
                // failed, and in that case the view model also sets the fee to zero USD.
                StoicMoneyField(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp),
                    money = viewState.fee,
                    isEditable = false,
                    isError = !viewState.isValidValue,
                    label = stringResource(Res.string.payment_fee_calculator_value_text_field),
                    labelPosition = StoicLabelPosition.Bottom,
                    availableCurrencies = emptyList()
                )
                // The hint text and its colour both switch on the same isValidValue flag, so the
                // message and the red error colour always change together.
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 13.dp),
                    text = if (viewState.isValidValue) {
                        stringResource(Res.string.payment_fee_calculator_invest_minimum)
                    } else {
                        stringResource(Res.string.payment_fee_calculator_invest_error)
                    },
                    style = StoicTheme.typography.body3,
                    color = if (viewState.isValidValue) {
                        StoicTheme.colors.disabledText
                    } else {
                        StoicTheme.colors.negative
                    }
                )

                // weight(1f) takes all vertical space left in the Column, which keeps the support
                // row and the button at the bottom on any screen height.
                Spacer(Modifier.weight(1f))

                // A click sends navigateToSupport, and the view model answers by opening the
                // messenger route.
                StoicInvolveChat(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 8.dp),
                    text = stringResource(Res.string.payment_fee_calculator_support_caption),
                    actionText = stringResource(Res.string.payment_fee_calculator_support_action),
                    style = StoicTheme.typography.body2,
                    highlightColor = highLightColor,
                    onClick = viewIntent(ViewIntents::navigateToSupport)
                )

                Spacer(Modifier.height(32.dp))

                // navigateNext checks the current amount again. It moves on only if the amount is
                // valid; otherwise it just sets the error state.
                StoicButton(
                    modifier = Modifier
                        .height(48.dp)
                        .fillMaxWidth(),
                    text = stringResource(Res.string.payment_fee_calculator_start_investing),
                    onClick = viewIntent(ViewIntents::navigateNext)
                )

                Spacer(Modifier.height(32.dp))
            }
        }
    }

    /**
     * Each factory is one intent channel. The view model attaches a handler to each property in
     * bindIntents, and Content refers to the same properties by reference through viewIntent.
     */
    class ViewIntents {
        val changeValue = MutableUiIntentFactory<Money>()
        val navigateToSupport = MutableUiIntentFactory<Unit>()
        val navigateNext = MutableUiIntentFactory<Unit>()
    }
}

/**
 * The preview shows only a standalone money field at zero USD, with no view model or screen state.
 */
@Preview
@Composable
fun FeeCalculatorScreenPreview() {
    StoicTheme {
        StoicMoneyField(
            money = Money(Money.ZERO_VALUE, Currency.USD),
            onMoneyChange = {}
        )
    }
}
