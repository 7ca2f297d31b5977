package vpbs.derivative.ui.copytrade

import androidx.appcompat.app.AppCompatActivity

/** Placeholder, on branch issue-6 only, of the copy-trade menu that issue 5 writes: home's button opens it. */
class CopyTradeMenu : AppCompatActivity()
