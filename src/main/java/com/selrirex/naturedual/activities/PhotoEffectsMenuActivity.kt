package com.selrirex.naturedual.activities

import androidx.appcompat.app.AppCompatActivity

// Bare screen until its own issue writes it.
class PhotoEffectsMenuActivity : AppCompatActivity()
