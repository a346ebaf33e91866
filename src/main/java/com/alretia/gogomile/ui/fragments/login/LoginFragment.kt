/*
 * Runs the login screen: it shows a swipeable onboarding carousel, asks the user to pick an
 * account type in a dialog, then starts Google sign-in and passes the returned Intent to the view
 * model. The dialog stores the chosen type in viewModel.userType, and the sign-in result callback
 * reads it back, so the dialog must finish before the launch. A coroutine collects
 * viewModel.googleResponse to show or hide the progress dialog, toast the outcome and navigate
 * home on success. The view binding exists only between onCreateView and onDestroyView.
 */
package com.alretia.gogomile.ui.fragments.login

import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.PagerSnapHelper
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.alretia.gogomile.R
import com.alretia.gogomile.databinding.DialogUserTypeBinding
import com.alretia.gogomile.databinding.FragmentLoginBinding
import com.alretia.gogomile.enums.UserType
import com.alretia.gogomile.ui.dialogs.progress.ProgressDialog
import com.alretia.gogomile.ui.fragments.login.adapter.OnboardAdapter
import com.alretia.gogomile.utils.response.Response
import com.alretia.gogomile.utils.styletoast.ToastUtility
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper

@AndroidEntryPoint
class LoginFragment : Hilt_LoginFragment() {

    private var _binding: FragmentLoginBinding? = null
    /**
     * Non-null view of _binding; it throws if read before onCreateView or after onDestroyView has
     * cleared it.
     */
    private val binding get() = _binding!!

    private val viewModel: LoginViewModel by viewModels()
    private lateinit var onboardAdapter: OnboardAdapter

    private lateinit var signInClient: GoogleSignInClient

    /**
     * Stays null until onViewCreated registers it, and launchGoogleLogin uses a safe call, so a
     * launch before registration does nothing.
     */
    private var resultLauncher: ActivityResultLauncher<Intent>? = null

    private lateinit var progressDialog: ProgressDialog

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentLoginBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Order matters: the adapter must exist before submitAdapterList, and the progress dialog
     * before the observer that shows it. The Google client must also be built before any click can
     * launch sign-in.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListAdapter()
        initGoogleClient()
        submitAdapterList()
        initProgressDialog()
        initClickListeners()

        initGoogleObserver()
        initResultLauncher()
    }

    private fun initListAdapter() {
        onboardAdapter = OnboardAdapter()

        val recyclerView = binding.onboardRecyclerView
        recyclerView.adapter = onboardAdapter

        // Snaps one onboarding page per swipe, adds a horizontal overscroll bounce, and binds the
        // page indicator to the same list.
        PagerSnapHelper().attachToRecyclerView(recyclerView)

        OverScrollDecoratorHelper.setUpOverScroll(recyclerView, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL)
        binding.onboardIndicator.attachToRecyclerView(recyclerView)
    }

    private fun submitAdapterList() {
        onboardAdapter.submitList(viewModel.onboardList)
    }

    private fun initGoogleClient() {
        // The ID token request uses the web_client_id string, so the sign-in result carries an ID
        // token issued for that client, plus the account id, email and profile.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.web_client_id))
            .requestId()
            .requestEmail()
            .requestProfile()
            .build()

        signInClient = GoogleSignIn.getClient(requireContext(), gso)
    }

    private fun initResultLauncher() {
        // The result code is not checked here: result.data, which may be null, goes straight to
        // loginGoogleUser with the user type chosen in the dialog before the launch.
        resultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            viewModel.loginGoogleUser(viewModel.userType, result.data)
        }
    }

    private fun initProgressDialog() {
        progressDialog = ProgressDialog(requireContext())
    }

    private fun launchGoogleLogin() {
        resultLauncher?.launch(signInClient.signInIntent)
    }

    // Facebook login is not implemented.
    private fun launchFacebookLogin() {

    }

    private fun initClickListeners() {
        binding.googleLoginButton.setOnClickListener {
            chooseUserTypeGoogle()
        }

        binding.facebookLoginButton.setOnClickListener {
            chooseUserTypeFacebook()
        }

        binding.privacyPolicyText.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun initGoogleObserver() {
        lifecycleScope.launch {
            // Collection starts each time the view reaches RESUMED and is cancelled when it leaves
            // that state, so dialog and toast calls run only while the screen is in front.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.googleResponse.collect {
                    // Loading shows the progress dialog, and both Success and Error hide it, so
                    // every request ends with the dialog dismissed.
                    when (it) {
                        is Response.Loading -> {
                            progressDialog.showDialogue()
                        }

                        is Response.Success -> {
                            progressDialog.hideDialogue()
                            ToastUtility.successToast(requireContext(), R.string.google_login_success)
                            // Home navigation happens only on Success; an Error leaves the user on
                            // this screen to try again.
                            gotoHomeScreen()
                        }

                        is Response.Error -> {
                            progressDialog.hideDialogue()
                            ToastUtility.errorToast(requireContext(), it.error)
                        }
                    }
                }
            }
        }
    }

    /**
     * The dialog cannot be cancelled by tapping outside it, so only the cancel or next button
     * closes it.
     */
    private fun chooseUserTypeGoogle() {
        val localBinding = DialogUserTypeBinding.inflate(layoutInflater)

        val alertDialog = MaterialAlertDialogBuilder(requireContext())
            .setView(localBinding.root)
            .setCancelable(false)
            .create()

        localBinding.apply {
            cancelButton.setOnClickListener {
                alertDialog.dismiss()
            }

            nextButton.setOnClickListener {

                // If no radio button is checked, the id matches none of the branches and userType
                // keeps its previous value, but sign-in still launches.
                when (choiceRadioGroup.checkedRadioButtonId) {
                    R.id.personal_account -> {
                        viewModel.userType = UserType.Personal
                    }

                    R.id.business_account -> {
                        viewModel.userType = UserType.Business
                    }

                    R.id.agent_account -> {
                        viewModel.userType = UserType.Agent
                    }
                }

                alertDialog.dismiss()
                launchGoogleLogin()
            }
        }
        alertDialog.show()
    }

    private fun chooseUserTypeFacebook() {
        val localBinding = DialogUserTypeBinding.inflate(layoutInflater)

        val alertDialog = MaterialAlertDialogBuilder(requireContext())
            .setView(localBinding.root)
            .setCancelable(false)
            .create()

        localBinding.apply {
            cancelButton.setOnClickListener {
                alertDialog.dismiss()
            }

            nextButton.setOnClickListener {

                when (choiceRadioGroup.checkedRadioButtonId) {
                    R.id.personal_account -> {
                        viewModel.userType = UserType.Personal
                    }

                    R.id.business_account -> {
                        viewModel.userType = UserType.Business
                    }

                    R.id.agent_account -> {
                        viewModel.userType = UserType.Agent
                    }
                }

                alertDialog.dismiss()
                launchFacebookLogin()
            }
        }
        alertDialog.show()
    }

    private fun gotoHomeScreen() {
        findNavController().navigate(R.id.action_loginFragment_to_homeFragment)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismisses a progress dialog left showing when the view is torn down, since it was built
        // from this fragment's context.
        progressDialog.hideDialogue()
        // Dropping the binding releases the view tree; any later binding access throws.
        _binding = null
    }
}
