/*
 * Exposes an OnBackPressedDispatcher and also extends androidx.lifecycle.m_2.
 */
package androidx.activity;

public interface OnBackPressedOwner extends androidx.lifecycle.m_2 {
    OnBackPressedDispatcher getOnBackPressedDispatcher();
}
