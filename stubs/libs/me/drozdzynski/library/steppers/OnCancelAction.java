// Stand-in for Steppers 0.3.x (me.drozdzynski.library.steppers), which no registry serves:
// told when the steps are cancelled.
package me.drozdzynski.library.steppers;

public interface OnCancelAction {
    void onCancel();
}
