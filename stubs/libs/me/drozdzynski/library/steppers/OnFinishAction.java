// Stand-in for Steppers 0.3.x (me.drozdzynski.library.steppers), which no registry serves:
// told when the last step is confirmed.
package me.drozdzynski.library.steppers;

public interface OnFinishAction {
    void onFinish();
}
