/*
 * Lays out the teammate sheet as a left-aligned column with 16 dp between items. When an expanded
 * V2 presence state is supplied, it replaces the plain avatar row. A non-null temporary
 * expectations message is added below. The preview passes only the required presence state, taken
 * from a dummy agent state.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import io.intercom.android.sdk.m5.components.TemporaryExpectationsComponent
import io.intercom.android.sdk.m5.conversation.states.ExpandedTeamPresenceStateV2
import io.intercom.android.sdk.m5.conversation.states.TeamPresenceState
import io.intercom.android.sdk.m5.conversation.states.TeamPresenceAvatars
import io.intercom.android.sdk.m5.conversation.ui.components.ExpandedTeamPresenceLayout
import io.intercom.android.sdk.ui.IntercomPreviews
import io.intercom.android.sdk.ui.theme.IntercomTheme

@Composable
internal fun TeammateSheetContent(
    modifier: Modifier = Modifier,
    teamPresenceState: TeamPresenceState,
    temporaryExpectationMessage: String? = null,
    expandedTeamPresenceStateV2: ExpandedTeamPresenceStateV2? = null,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // teamPresenceState is still required even when the V2 branch ignores it.
        if (expandedTeamPresenceStateV2 != null) {
            ExpandedTeamPresenceLayout(Modifier.fillMaxWidth(), expandedTeamPresenceStateV2)
        } else {
            TeamPresenceAvatars(teamPresenceState = teamPresenceState)
        }
        // Only null hides the component; an empty string still renders it.
        if (temporaryExpectationMessage != null) {
            TemporaryExpectationsComponent(temporaryExpectationMessage = temporaryExpectationMessage)
        }
    }
}

@IntercomPreviews
@Composable
fun TeammateSheetContentPreview() {
    IntercomTheme {
        // Both optional arguments stay null, so the preview shows the avatar branch and no
        // expectations message.
        TeammateSheetContent(
            teamPresenceState = PreviewUtils.buildDummyFinAiAgentState(
                false,
                false,
            ).teamPresenceState,
        )
    }
}
