/*
 * Declares one method that injects dependencies into a RemindersFragment.
 */
package com.alretia.gogomile.ui.fragments.main.property.detail.reminders;

public interface RemindersFragment_GeneratedInjector {
  void injectRemindersFragment(RemindersFragment remindersFragment);
}
