-- The shop's MySQL schema: the tables and columns that SQLAsyncTask reads and writes, with a small
-- sample data set. scripts/setup.sh loads it into the database gujmart.
DROP TABLE IF EXISTS tbItemDetail, tbInvoice, tbSetting, tbContactUs, tbProductApp, tbCategory;

CREATE TABLE tbCategory (
    CategoryID INT PRIMARY KEY,
    CategoryName VARCHAR(100) NOT NULL,
    CategoryNameUrdu VARCHAR(100) NOT NULL,
    CategoryOrder INT NOT NULL DEFAULT 0,
    CategoryStatus TINYINT NOT NULL DEFAULT 1
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE tbProductApp (
    ProductID INT PRIMARY KEY,
    CategoryID INT NOT NULL,
    LocationID INT NOT NULL DEFAULT 0,
    ProductName VARCHAR(100) NOT NULL,
    ProductNameUrdu VARCHAR(100) NOT NULL,
    ProductSalePrice INT NOT NULL,
    ProductWeight INT NOT NULL DEFAULT 1,
    ProductUnit VARCHAR(30) NOT NULL,
    ProductUnitUrdu VARCHAR(30) NOT NULL,
    ProductStatus TINYINT NOT NULL DEFAULT 1,
    ProductNote VARCHAR(200) NOT NULL DEFAULT '',
    ProductNoteUrdu VARCHAR(200) NOT NULL DEFAULT '',
    DiscountedFrom INT NOT NULL DEFAULT 0,
    ProductOrder INT NOT NULL DEFAULT 0
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE tbContactUs (
    cTitle VARCHAR(50) NOT NULL,
    cDetail VARCHAR(200) NOT NULL
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE tbSetting (
    sTitle VARCHAR(100) NOT NULL,
    sDescription TEXT NOT NULL
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE tbInvoice (
    rID INT AUTO_INCREMENT PRIMARY KEY,
    rDate VARCHAR(40),
    DeviceID VARCHAR(255),
    Name VARCHAR(100),
    Mobile VARCHAR(20),
    Email VARCHAR(100),
    LocationAddress VARCHAR(255),
    LocationLongitude VARCHAR(30),
    LocationLatitude VARCHAR(30),
    PromoCode VARCHAR(20),
    Comments TEXT,
    mSum VARCHAR(20)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE tbItemDetail (
    rID INT NOT NULL,
    tehsilID INT NOT NULL,
    itemCode INT NOT NULL,
    itemQty DOUBLE NOT NULL,
    itemRate INT NOT NULL
) DEFAULT CHARSET = utf8mb4;

INSERT INTO tbCategory VALUES
    (1, 'Vegetables', 'سبزیاں', 1, 1),
    (5, 'Grocery', 'کریانہ', 2, 1),
    (9, 'Meat', 'گوشت', 3, 1),
    (22, 'Bakery', 'بیکری', 4, 1);

INSERT INTO tbProductApp VALUES
    (1, 1, 0, 'Potato', 'آلو', 60, 1, 'kg', 'کلو', 1, '', '', 0, 1),
    (2, 1, 0, 'Tomato', 'ٹماٹر', 120, 1, 'kg', 'کلو', 1, 'Fresh', 'تازہ', 140, 2),
    (3, 1, 2, 'Onion', 'پیاز', 90, 1, 'kg', 'کلو', 1, '', '', 0, 3),
    (4, 1, 2, 'Garlic', 'لہسن', 80, 250, 'g', 'گرام', 1, '', '', 0, 4),
    (5, 5, 0, 'Rice', 'چاول', 300, 1, 'kg', 'کلو', 1, 'Basmati', 'باسمتی', 0, 1),
    (6, 5, 0, 'Sugar', 'چینی', 150, 1, 'kg', 'کلو', 1, '', '', 0, 2),
    (7, 9, 0, 'Chicken', 'مرغی', 700, 1, 'kg', 'کلو', 1, '', '', 0, 1),
    (8, 9, 0, 'Mutton', 'بکرے کا گوشت', 1800, 1, 'kg', 'کلو', 1, '', '', 0, 2),
    (9, 22, 0, 'Bread', 'ڈبل روٹی', 150, 1, 'pack', 'پیکٹ', 1, '', '', 0, 1),
    (10, 22, 0, 'Rusk', 'رس', 250, 1, 'pack', 'پیکٹ', 1, '', '', 0, 2),
    (11, 5, 0, 'Old tea', 'پرانی چائے', 100, 1, 'pack', 'پیکٹ', 0, '', '', 0, 3);

INSERT INTO tbContactUs VALUES
    ('Developer', 'Made by the app developers'),
    ('Web', 'shop.example'),
    ('Email', 'orders@shop.example'),
    ('Address', 'Main Bazar, Gujranwala'),
    ('Phone', '03001234567'),
    ('Version', '87');

INSERT INTO tbSetting VALUES
    ('Orders', 'Orders are delivered the same day.'),
    ('Payment', 'Pay cash on delivery.'),
    ('Returns', 'Return a damaged item at delivery.'),
    ('Prices', 'Prices may change without notice.');
