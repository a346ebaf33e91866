/*
 * An empty ViewModel for the agents screen, with no state or behaviour.
 */
package com.alretia.gogomile.ui.fragments.main.agents

import androidx.lifecycle.ViewModel

class AgentsViewModel : ViewModel() {
}
