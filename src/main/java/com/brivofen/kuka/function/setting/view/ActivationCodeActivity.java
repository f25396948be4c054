/*
 * Builds the activation screen without a view model. The activate button trims the typed code,
 * rejects an empty one with a toast, and otherwise calls the activation endpoint through
 * RetrofitClient. Each request's subscription goes into one CompositeDisposable that onDestroy
 * clears.
 */
package com.brivofen.kuka.function.setting.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.brivofen.kuka.R;
import com.brivofen.kuka.app.base.RetrofitClient;
import com.brivofen.kuka.data.source.http.service.AppApiService;

import io.reactivex.disposables.CompositeDisposable;
import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;

/**
 * 序列号激活：激活码交给服务端校验，显示它的答复
 */
public class ActivationCodeActivity extends AppCompatActivity {
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activation_code);
        EditText edtCode = findViewById(R.id.edt_code);
        TextView tvResult = findViewById(R.id.tv_result);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.txt_activate).setOnClickListener(v -> {
            String code = edtCode.getText().toString().trim();
            // Input made only of spaces also counts as empty, since the text was trimmed first.
            if (TextUtils.isEmpty(code)) {
                ToastUtils.showShort("请输入激活码");
                return;
            }
            // Each tap starts a new request. Results land in tvResult: the server message on
            // success, the throwable's message on failure.
            disposables.add(RetrofitClient.getInstance().create(AppApiService.class).activation(code)
                    .compose(RxUtils.schedulersTransformer())
                    .compose(RxUtils.exceptionTransformer())
                    .subscribe(response -> {
                        tvResult.setText(response.getMsg());
                        ToastUtils.showShort(response.getMsg());
                    }, throwable -> tvResult.setText(throwable.getMessage())));
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear disposes every pending request, so no callback writes to these views after the
        // screen is gone.
        disposables.clear();
    }
}
