// Stand-in for the MVVMHabit library: small working replacement, written from this app's callers.
package me.goldze.mvvmhabit.base;

public class BaseModel {

    public void onCleared() {
    }
}
