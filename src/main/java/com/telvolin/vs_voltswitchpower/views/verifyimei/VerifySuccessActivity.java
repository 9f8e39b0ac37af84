/*
 * Passes the imei and token from its launching intent, under the same extra names, to the screen
 * the user picks next: VerifyLoginActivity for an existing account or VerifyCreateAccountActivity
 * for a new one. Neither choice finishes this screen, so backing out returns here, and the back
 * header closes it.
 */
package com.telvolin.vs_voltswitchpower.views.verifyimei;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.telvolin.vs_voltswitchpower.R;

public class VerifySuccessActivity extends AppCompatActivity {
    private Button btnLogin, btnNewAccount;
    private TextView back;

    private String imei;
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_success);
        Intent intent = getIntent();
        imei = intent.getStringExtra("imei");
        token = intent.getStringExtra("token");
        // init runs before any listener is set, since the three listeners are attached to the
        // views it binds.
        init();
        back.setOnClickListener(v-> finish());
        btnLogin.setOnClickListener(v->{
            Intent loginIntent = new Intent(VerifySuccessActivity.this,VerifyLoginActivity.class);
            loginIntent.putExtra("imei",imei);
            loginIntent.putExtra("token",token);
            startActivity(loginIntent);
        });
        btnNewAccount.setOnClickListener(v->{
            Intent createAccountIntent = new Intent(VerifySuccessActivity.this, VerifyCreateAccountActivity.class);
            createAccountIntent.putExtra("imei",imei);
            createAccountIntent.putExtra("token",token);
            startActivity(createAccountIntent);
        });
    }

    private void init(){
        back            = findViewById(R.id.header);
        btnLogin        = findViewById(R.id.btnLogin);
        btnNewAccount   = findViewById(R.id.btnNewAccount);

    }
}
