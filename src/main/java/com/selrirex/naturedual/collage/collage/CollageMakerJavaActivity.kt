package com.selrirex.naturedual.collage.collage

import androidx.appcompat.app.AppCompatActivity

// Bare screen until its own issue writes it.
class CollageMakerJavaActivity : AppCompatActivity()
