/*
 * LinearLayout subclass that adds no behaviour; its two-argument constructor lets it be inflated
 * from XML.
 */
package com.elvelix.android.ui.match_analysis

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class ContestStatAnalysisView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs)
