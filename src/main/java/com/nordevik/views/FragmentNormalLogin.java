/*
 * Account login tab. It reads the account and password, checks that both are filled, and posts
 * them through HYGameWebApi. The server's answer goes to HYGameImp.onLoginAnswer, which closes the
 * screen and reports to the login caller. Layouts and view ids are looked up by name at run time.
 */
package com.nordevik.views;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.nordevik.interfaces.HYGameWebResult;
import com.nordevik.tools.HYGameWebApi;
import com.nordevik.utils.HYGameImp;

/**
 * 帐号登录
 */
public class FragmentNormalLogin extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Activity activity = getActivity();
        // Names are resolved against the host app's resources, so this layout and these ids must
        // exist there under exactly these names.
        View view = inflater.inflate(getIdentifier("nordevik_normal_login", "layout"), container, false);
        final EditText account = view.findViewById(getIdentifier("nordevik_normal_login_account", "id"));
        final EditText password = view.findViewById(getIdentifier("nordevik_normal_login_password", "id"));
        view.findViewById(getIdentifier("nordevik_normal_login_bt", "id")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the account is trimmed, so spaces count as part of a password.
                String accountText = account.getText().toString().trim();
                String passwordText = password.getText().toString();
                // Nothing is sent if either field is empty; a password made only of spaces is not
                // empty and is sent.
                if (accountText.isEmpty() || passwordText.isEmpty()) {
                    Toast.makeText(activity, "请输入帐号和密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                HYGameWebApi.getInstance().nordevikLogin(accountText, passwordText, new HYGameWebResult() {
                    @Override
                    public void result(String res) {
                        // The host activity captured at view creation is the one onLoginAnswer
                        // finishes.
                        HYGameImp.instance().onLoginAnswer(activity, res);
                    }
                });
            }
        });
        return view;
    }

    private int getIdentifier(String name, String type) {
        // getIdentifier returns 0 when the name isn't found.
        return getResources().getIdentifier(name, type, getActivity().getPackageName());
    }
}
