/*
 * Shows the layout_status_empty layout as a screen with no behavior of its own.
 */
package com.telmeno.telmeno.ui.specialcar.fragment

import androidx.fragment.app.Fragment
import com.telmeno.telmeno.R

class SpecialCarEmptyStateFragment : Fragment(R.layout.layout_status_empty)
