package com.selrirex.naturedual.activities

import androidx.appcompat.app.AppCompatActivity

// Temporary: stands for SingleFramesActivity.kt (kept out of the build) until the frames issue brings it in; delete then.
class SingleFramesActivity : AppCompatActivity()
