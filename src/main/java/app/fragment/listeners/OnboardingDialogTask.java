/*
 * Builds and starts a floating-icon particle animation inside the onboarding fragment's confetti
 * container, using the fragment's activity as context.
 */
package app.fragment.listeners;

import com.soltator.fragments.ProfileOnboardingFragment;

import app.vintage.ParticleFactory;

import com.github.jinatonic.confetti.ConfettiManager;

public final class OnboardingDialogTask implements Runnable {
	public final ProfileOnboardingFragment fragment;

	public OnboardingDialogTask(ProfileOnboardingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		ConfettiManager particleFactory = new ParticleFactory().createFloatingIcons(fragment.getActivity(), fragment.confettiContainer, true);
		particleFactory.animate();
	}
}
