/*
 * Renders the fee calculator screen in Compose and connects it to a view model that reads and
 * updates its state. User actions leave the UI through three typed intents: the toolbar action
 * asks for support, each edit of the amount input sends a Money value, and the pay button moves
 * on. The view model gets its dependencies from the Koin scope. ScreenRoot draws only from the
 * given ViewState and tracks whether the amount input has focus, using that to show or hide the
 * header texts.
 */
package com.lanvovia.stoic.feature.payment.ui.feecalculator

import android.os.Bundle
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.lanvovia.stoic.core.basescreen.BaseScreen
import com.lanvovia.stoic.core.basescreen.BaseViewIntents
import com.lanvovia.stoic.core.basescreen.StoicNavController
import com.lanvovia.stoic.core.basescreen.invoke
import com.lanvovia.stoic.core.domain.api.entity.money.Money
import com.lanvovia.stoic.core.money.stoicFormat
import com.lanvovia.stoic.core.ui.R
import com.lanvovia.stoic.core.uikit.Typography
import com.lanvovia.stoic.core.uikit.button.PrimaryButton
import com.lanvovia.stoic.core.uikit.neutral_10
import com.lanvovia.stoic.core.uikit.neutral_20
import com.lanvovia.stoic.core.uikit.toolbar.Toolbar
import com.lanvovia.stoic.core.utils.softInputMode
import com.lanvovia.stoic.feature.payment.domain.PaymentUseCase
import com.lanvovia.stoic.feature.payment.ui.feecalculator.compose.FeeCalculatorInput
import com.lanvovia.stoic.feature.user.domain.UserRepository

import java.util.Locale

import org.koin.core.scope.Scope

/**
 * A single object, so the same intents instance serves every composition of this screen.
 */
object FeeCalculatorScreen : BaseScreen<FeeCalculatorViewModel.ViewState, FeeCalculatorScreen.ViewIntents, Unit, FeeCalculatorViewModel>() {

    /**
     * Each intent is keyed by a string and typed by its payload; only changeValue carries data,
     * the Money value typed into the input.
     */
    class ViewIntents : BaseViewIntents() {
        val navigateToSupport = intent<Unit>("navigateToSupport")
        val navigateNext = intent<Unit>("navigateNext")

        val changeValue = intent<Money>("changeValue")
    }

    override val intents = ViewIntents()

    /**
     * The repository and use case are looked up by type in the Koin scope, and the navigation
     * arguments Bundle is not used.
     */
    override fun createViewModel(
        scope: Scope,
        navController: StoicNavController,
        arguments: Bundle?
    ) = FeeCalculatorViewModel(
        navController = navController,
        userRepository = scope.get(),
        paymentUseCase = scope.get(),
    )

    @Composable
    override fun ScreenRoot(state: FeeCalculatorViewModel.ViewState) {
        // BoxWithConstraints is needed because the spacer before the input takes its height from
        // this box's maxHeight.
        BoxWithConstraints (propagateMinConstraints = false, modifier = Modifier.softInputMode()){
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Toolbar(actionIcon = painterResource(id = R.drawable.chat_icon), onAction = intents.navigateToSupport::invoke)

                // remember keeps one interaction source across recompositions; passing the same
                // instance to the input is what lets isInputFocused follow that input's focus.
                var focusedInput = remember { MutableInteractionSource() }
                val isInputFocused by focusedInput.collectIsFocusedAsState()

                Column(
                    modifier = Modifier
                        .padding(horizontal = 20.dp)
                        .weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // While the input has focus, the title and description are left out, which
                    // moves the input higher on the screen.
                    if (!isInputFocused) {
                        Spacer(modifier = Modifier.height(16.dp))
                        Text(
                            text = "Let's calculate your fees".uppercase(Locale.ROOT),
                            color = MaterialTheme.colors.neutral_10,
                            style = Typography.header1,
                        )
                        Spacer(modifier = Modifier.height(8.dp))
                        Text(
                            text = "Enter the account balance and we will calculate your fees.",
                            color = MaterialTheme.colors.neutral_20,
                            style = Typography.bodyM,
                        )
                    }

                    // The gap above the input scales with the available height, for example 100.dp
                    // when maxHeight is 800.dp.
                    Spacer(modifier = Modifier.height(this@BoxWithConstraints.maxHeight / 8))
                    // requestFocus is false, so the header stays visible until the user taps the
                    // input.
                    FeeCalculatorInput(
                        value = state.value,
                        isValid = state.isValidValue,
                        onValueChange = intents.changeValue::invoke,
                        fee = state.fee,
                        requestFocus = false,

                        interactionSource = focusedInput,
                    )

                    // The pay button appears only for a valid amount that is not zero; an invalid
                    // or empty balance shows just the input.
                    if (state.isValidValue && state.value.value != Money.ZERO_VALUE) {
                        // This weighted spacer takes the leftover height of the weighted column,
                        // which pushes the button to the bottom with 20.dp below it.
                        Spacer(modifier = Modifier.weight(1f))
                        PrimaryButton(
                            modifier = Modifier.fillMaxWidth(),
                            onClick = { intents.navigateNext.invoke(Unit) },
                            text = "Pay ${state.fee.stoicFormat()} by crypto"
                        )
                        Spacer(modifier = Modifier.height(20.dp))
                    }
                }
            }
        }
    }
}
