// Stand-in for the MVVMHabit library: small working replacement, written from this app's callers.
package me.goldze.mvvmhabit.binding.command;

public class BindingCommand<T> {

    private final BindingAction execute;

    public BindingCommand(BindingAction execute) {
        this.execute = execute;
    }

    public void execute() {
        if (execute != null) {
            execute.call();
        }
    }
}
