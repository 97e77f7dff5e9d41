package com.lanvovia.stoic.feature.accdetails.ui.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.lanvovia.stoic.core.banners.InformerState
import com.lanvovia.stoic.core.uikit.Typography
import com.lanvovia.stoic.core.uikit.blue_01
import com.lanvovia.stoic.core.uikit.blue_07
import com.lanvovia.stoic.core.uikit.grey_01
import com.lanvovia.stoic.core.uikit.grey_02
import com.lanvovia.stoic.feature.strategy.ui.R

@Composable
internal fun PlanNameLabel(
    planName: String
) {
    // The end padding sits outside the background, so the 12dp gap stays unpainted. The 4dp
    // padding comes after clickable, so the ripple fills the whole chip, padding included.
    Row(
        modifier = Modifier
            .padding(end = 12.dp)
            .background(
                color = MaterialTheme.colors.blue_07,
                shape = RoundedCornerShape(4.dp)
            )
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = rememberRipple(bounded = true),
                role = Role.Button
            ) {}
            .padding(4.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.Top
    ) {
        // The 4dp end padding adds to the Row's 6dp spacing, giving a 10dp gap before the text.
        // The icon is decorative because the plan name carries the meaning.
        Icon(
            modifier = Modifier
                .padding(end = 4.dp)
                .size(16.dp),
            painter = painterResource(id = R.drawable.crown),
            contentDescription = null,
            tint = MaterialTheme.colors.blue_01
        )
        Text(
            text = planName,
            color = MaterialTheme.colors.blue_01,
            style = Typography.caption.copy(fontWeight = FontWeight.W500)
        )
    }
}

@Composable
internal fun IntegratingBanner(state: InformerState) {

    // The column fills its area with an opaque background. Its click handler consumes taps, so
    // nothing drawn beneath it receives them while the banner shows.
    Column(
        Modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.background)
            .clickable {}
        ,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Image(
            painter = painterResource(id = com.lanvovia.stoic.feature.accdetails.ui.R.drawable.ded_integrating),
            contentDescription = state.title, modifier = Modifier.fillMaxWidth())

        // Kotlin's uppercase() is locale-invariant, so the heading casing does not change with the
        // device language.
        Text(
            state.title.uppercase(),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            color = MaterialTheme.colors.grey_01,
            textAlign = TextAlign.Center,
            style = Typography.header1
        )
        Spacer(Modifier.height(8.dp))
        Text(
            state.message,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            color = MaterialTheme.colors.grey_02,
            textAlign = TextAlign.Center,
            style = Typography.bodyM
        )

    }
}
