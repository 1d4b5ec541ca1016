/*
 * Shows the sign-up layout and adds no behavior of its own.
 */
package com.selrirex.naturedual;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class SignUp extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
    }

}
