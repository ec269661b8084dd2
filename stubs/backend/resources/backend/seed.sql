-- Seed of the backend stand-in. Accounts (e-mail / password):
--   admin@bookpub.test  / admin123   user id 31, the id the app treats as the admin
--   author@bookpub.test / author123  user id 32, an author with a completed profile

INSERT INTO users (id, name, username, email, password, contact_number) VALUES
    (31, 'Admin', 'admin', 'admin@bookpub.test', RAWTOHEX(HASH('SHA-256', 'admin123')), '9000000031'),
    (32, 'Asha Writer', 'asha', 'author@bookpub.test', RAWTOHEX(HASH('SHA-256', 'author123')), '9000000032');
ALTER TABLE users ALTER COLUMN id RESTART WITH 100;

INSERT INTO authors (author_id, description, education, designation, address, bank_account, mobile) VALUES
    (32, '<p>Writes short fiction and study guides.</p>', 'M.A. Literature', 'Writer', '12 Lake Road, Pune',
     'Account 000111222333, IFSC TEST0000001', '9000000032');

INSERT INTO categories (category_id, name) VALUES
    (1, 'Fiction'),
    (2, 'Non-Fiction'),
    (3, 'Education'),
    (9, 'Premium');

INSERT INTO subcategories (subcategory_id, category_id, name) VALUES
    (1, 1, 'Novels'),
    (2, 1, 'Short Stories'),
    (3, 2, 'Biography'),
    (4, 2, 'Self Help'),
    (5, 3, 'Exam Preparation'),
    (6, 3, 'School Books'),
    (7, 9, 'Premium Fiction'),
    (8, 9, 'Premium Courses');

INSERT INTO languages (col_id, col_name) VALUES
    (1, 'Hindi'),
    (2, 'English');

INSERT INTO maintenance (col_id, col_date_time_from, col_date_time_to, col_notice_status, col_status) VALUES
    (1, '2025-01-01 00:00:00', '2025-01-01 02:00:00', '0', '0');

INSERT INTO sliders (id, title, link, image) VALUES
    (1, 'New in Fiction', '1', 'slider-1.png'),
    (2, 'The Premium Shelf', '9', 'slider-2.png');

INSERT INTO configuration (config_key, config_value) VALUES
    ('ADMOB_APP_ID', 'placeholder-admob-app-id'),
    ('ADMOB_BANNER_ID', 'placeholder-admob-banner-id'),
    ('ADMOB_INTERSTITIAL_ID', 'placeholder-admob-interstitial-id');

INSERT INTO payment_gateways (name, enabled) VALUES
    ('paypal', TRUE),
    ('paytm', TRUE);
