/*
 * Shows a confirmation screen after a check-in or check-out. onCreate reads the employee name and
 * a type string from the launching intent's extras. It fills the details text with that name and
 * the current time, then picks the IN or OUT image and label. onResume starts a background thread
 * that waits two seconds and finishes the activity.
 */
package technology.dubaileading.contactless.ui

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import technology.dubaileading.contactless.R
import technology.dubaileading.contactless.utils.EXTRA_CHECK_IN
import technology.dubaileading.contactless.utils.EXTRA_CHECK_IN_CHECKOUT_TYPE
import technology.dubaileading.contactless.utils.EXTRA_CHECK_OUT
import technology.dubaileading.contactless.utils.EXTRA_EMPLOYEE_NAME

class SuccessActivity : AppCompatActivity() {

    private lateinit var detailsTextView: TextView
    private lateinit var indicatorTextView: TextView
    private lateinit var indicatorImageView: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_success)

        detailsTextView = findViewById(R.id.details_text_view)
        indicatorTextView = findViewById(R.id.indicator_text_view)
        indicatorImageView = findViewById(R.id.indicator_image_view)

        // With no extras or no name extra, the details text keeps whatever the layout gives it.
        intent?.extras?.run {
            getString(EXTRA_EMPLOYEE_NAME)?.run {
                detailsTextView.text = "Name: $this" + "\nTime: ${getReadable(Date())}"
            }
        }

        intent?.extras?.run {
            // A type string matching neither constant leaves the indicator image and label
            // unchanged.
            getString(EXTRA_CHECK_IN_CHECKOUT_TYPE)?.run {
                if (this == EXTRA_CHECK_IN) {
                    indicatorImageView.setImageResource(R.drawable.check_in)
                    indicatorTextView.text = "IN"
                } else if (this == EXTRA_CHECK_OUT) {
                    indicatorImageView.setImageResource(R.drawable.check_out)
                    indicatorTextView.text = "OUT"
                }
            }
        }
    }

    private fun getReadable(date: Date): String {
        return try {
            // The US locale fixes the digits and separators, giving day/month/four-digit year and
            // then 24-hour time.
            SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.US).format(date)
        } catch(e: Exception) {
            // Falls back to the Date's default string if formatting throws.
            date.toString()
        }
    }

    override fun onResume() {
        super.onResume()
        // Close the screen automatically after two seconds
        Thread {
            // Sleeping here keeps the UI thread free; each resume starts another timer.
            Thread.sleep(2_000)
            finish()
        }.start()
    }
}
